/*
 * Shows the about screen: the title, the app version, an optional author line, linkified web and
 * mail texts, and a rating entry that opens the store. The presenter is built and attached in
 * onCreate before the layout is set, and it is detached in onDestroy before the superclass call.
 * Link clicks go to AboutUrlClickListener and AboutContactClickListener, both of which take this
 * activity. The email and store actions are AboutView methods.
 */
package cz.garravik.app.ui.about

import cz.garravik.app.utils.startActivityWithArgs
import cz.garravik.app.utils.finishWithTransition
import cz.garravik.app.utils.setupToolbar
import cz.garravik.app.utils.getDrawableFromRes
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.text.util.Linkify
import android.widget.TextView
import app.about.AboutContactClickListener
import app.about.AboutUrlClickListener
import app.about.AboutView
import cz.garravik.app.ui.BaseAppActivity
import app.config.ServerConfig
import cz.garravik.app.App
import cz.upol.dod.R
import kotlinx.android.synthetic.main.activity_about.*
import javax.inject.Inject
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import timber.log.Timber

class AboutActivity : BaseAppActivity(), AboutView {

    @Inject
    lateinit var presenter: AboutPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = App.initComponent()
        // Built by hand from the app component instead of being injected; attachToActivity then
        // subscribes it to the close-activity bus.
        presenter = AboutPresenter(component.closeActivityBusProvider.get())
        presenter.attachToActivity(this)

        setContentView(R.layout.activity_about)

        setupToolbar(true, false)
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.settings_about)

        about_title_text.setText(R.string.main_name)

        val packageInfo: PackageInfo
        var version: String
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
            version = packageInfo.versionName
        } catch (exception: PackageManager.NameNotFoundException) {
            Timber.e(exception, "cant get version name")
            // Falls back to "1.0" when the package manager cannot find this package.
            version = "1.0"
        }

        version_text.text = version

        // The author line is shown only when ServerConfig.showAuthorLine is set.
        author_for_text.visibility = if (ServerConfig.showAuthorLine) View.VISIBLE else View.GONE

        author_name_text.setText(R.string.about_name)

        author_web_text.setText(R.string.about_web)
        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, author_web_text).setOnLinkClickListener(AboutUrlClickListener(this))

        author_mail_text.setText(R.string.about_mail)
        BetterLinkMovementMethod.linkify(Linkify.EMAIL_ADDRESSES, author_mail_text).setOnLinkClickListener(AboutContactClickListener(this))

        rating_button.setCompoundDrawablesWithIntrinsicBounds(getDrawableFromRes(R.drawable.ic_play_store), null, null, null)
        // Both the button and the text open the store listing.
        rating_button.setOnClickListener { openStoreListing() }

        rating_text.setOnClickListener { openStoreListing() }
    }

    /**
     * Any failure to start the market intent, such as no installed app handling market links, is
     * swallowed and is logged only if a Timber tree is planted.
     */
    override fun openStoreListing() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=cz.upol.dod")
            startActivity(intent)
        } catch (exception: Exception) {
            if (Timber.treeCount() > 0) Timber.e(exception, "Can't launch Google Play")
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            close()
        }
        // Every menu item counts as handled, but only Up triggers close.
        return true
    }

    override fun openEmail(email: String, subject: String) {
        val openEmail = Intent(Intent.ACTION_SENDTO)
        openEmail.data = Uri.parse("mailto:")
        openEmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        openEmail.putExtra(Intent.EXTRA_SUBJECT, subject)
        // ACTION_SENDTO with a mailto: URI matches only mail apps; when none resolves, nothing
        // happens.
        if (openEmail.resolveActivity(packageManager) != null) {
            startActivityWithArgs(openEmail, null, null)
        }
    }

    override fun close() {
        finishWithTransition()
    }

    override fun onDestroy() {
        // Detaching first cancels the presenter's job and disposes its bus subscriptions.
        presenter.detach()
        super.onDestroy()
    }
}
