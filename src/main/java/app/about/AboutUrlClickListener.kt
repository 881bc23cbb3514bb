package app.about

import android.widget.TextView
import cz.garravik.app.ui.about.AboutActivity
import x.a.a.a.d

class AboutUrlClickListener(private val activity: AboutActivity) : d {
    override fun a(view: TextView, url: String): Boolean {
        // Every clicked url goes to the activity, and the method always returns true.
        activity.openUrl(url)
        return true
    }
}
