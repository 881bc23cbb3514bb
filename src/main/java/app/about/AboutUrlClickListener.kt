/*
 * Handles a tapped About link by opening its URL through openUrl, tinted with the toolbar
 * background colour resolved from the activity.
 */
package app.about

import android.widget.TextView
import androidx.core.content.ContextCompat
import cz.garravik.app.utils.openUrl
import cz.upol.dod.R
import cz.garravik.app.ui.about.AboutActivity
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class AboutUrlClickListener(private val activity: AboutActivity) : BetterLinkMovementMethod.OnLinkClickListener {
    override fun onClick(view: TextView, url: String): Boolean {
        activity.openUrl(url, ContextCompat.getColor(activity, R.color.toolbar_background))
        // Reports the click as handled.
        return true
    }
}
