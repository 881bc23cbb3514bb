/*
 * Receives the AppRate prompt's show, click and dismiss callbacks, and none of them changes any
 * state or starts anything.
 */
package app.ui.main

import android.view.View

import java.util.Objects

import app.config.ServerConfig

import fr.nicolaspomepuy.discreetapprate.AppRate

class AppRateListener : AppRate.OnShowListener {
    /**
     * Only references ServerConfig; the other two callbacks are no-ops.
     */
    override fun onRateAppDismissed() {
        Objects.requireNonNull(ServerConfig)
    }

    override fun onRateAppShowing(appRate: AppRate, view: View) {
        // no-op
    }

    override fun onRateAppClicked() {
        // no-op
    }
}
