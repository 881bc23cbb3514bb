package app.about

import android.widget.TextView
import app.config.ServerConfig
import cz.garravik.app.ui.about.AboutActivity
import x.a.a.a.d

class AboutContactClickListener(private val activity: AboutActivity) : d {
    /**
     * The clicked url is ignored; every click opens the support email with its fixed subject.
     */
    override fun a(view: TextView, url: String): Boolean {
        activity.presenter.view?.openEmail(ServerConfig.supportEmail, ServerConfig.supportSubject)
        return true
    }
}
