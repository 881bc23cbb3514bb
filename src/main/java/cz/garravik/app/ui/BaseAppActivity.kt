/*
 * Gives every activity the same context wrapping, an abstract close action and an analytics
 * helper. attachBaseContext runs before onCreate, so wrapping the context there lets ViewPump
 * reach every view inflated later. logEvent passes the named event and its bundle to Firebase
 * Analytics.
 */
package cz.garravik.app.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The base of every screen: the app's fonts (ViewPump, set up in App), the close action that each
 * screen defines, and the analytics call.
 */
abstract class BaseAppActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    abstract fun close()

    fun logEvent(name: String, params: Bundle) {
        FirebaseAnalytics.getInstance(this).logEvent(name, params)
    }
}
