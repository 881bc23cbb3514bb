/*
 * Hands out the App both as itself and as its Context, and looks up the Crashlytics instance on
 * each request. It also keeps one NetworkFlipperPlugin created with the module, so every request
 * for the plugin returns that same object.
 */
package app.di

import android.content.Context
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.garravik.app.App

/**
 * Provides the application object and the application-wide services it owns.
 */
class AppModule(private val app: App) {
    fun provideApp(): App = app

    fun provideContext(): Context = app

    fun provideCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /** One network plugin, shared by the Flipper client and the API client's interceptor. */
    private val networkFlipperPlugin = NetworkFlipperPlugin()

    fun provideNetworkFlipperPlugin(): NetworkFlipperPlugin = networkFlipperPlugin
}
