/*
 * Handles a tapped About link by opening an email to the configured support address and subject;
 * the tapped URL itself is ignored.
 */
package app.about

import android.widget.TextView
import app.config.ServerConfig
import cz.garravik.app.ui.about.AboutActivity
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class AboutContactClickListener(private val activity: AboutActivity) : BetterLinkMovementMethod.OnLinkClickListener {
    override fun onClick(view: TextView, url: String): Boolean {
        activity.presenter.view?.openEmail(ServerConfig.supportEmail, ServerConfig.supportSubject)
        // Reports the click as handled.
        return true
    }
}
