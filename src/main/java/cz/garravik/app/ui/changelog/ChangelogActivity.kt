/*
 * Shows one changelog version on its own screen, with the presenter built by hand from the app
 * component rather than injected. onCreate attaches the presenter before the layout is set, then
 * starts a ChangelogLoader through the presenter's doAsync. showVersion fills the name and date
 * and hides any empty section. Back and the toolbar's home both end in close, and onDestroy
 * detaches the presenter.
 */
package cz.garravik.app.ui.changelog

import cz.garravik.app.utils.gone
import cz.garravik.app.utils.setupToolbar
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import app.config.DateFormats
import app.changelog.ChangelogVersion
import cz.garravik.app.ui.BaseAppActivity
import app.changelog.ChangelogLoader
import app.changelog.ChangelogView
import cz.garravik.app.App
import cz.upol.dod.R
import org.jetbrains.anko.doAsync
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_changelog.*

class ChangelogActivity : BaseAppActivity(), ChangelogView {

    @Inject
    lateinit var presenter: ChangelogPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = App.component

        // The @Inject field is assigned here from the component's providers, and it must be set
        // before attachToActivity and the loader both use it.
        presenter = ChangelogPresenter(
                component.appProvider.get(),
                component.closeActivityBusProvider.get()
        )
        presenter.attachToActivity(this)

        setContentView(R.layout.activity_changelog)
        setupToolbar(true, false)

        // The title sits in a TextView inside the toolbar, so this only works after setContentView
        // has inflated the toolbar.
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.changelog_title)

        // Runs the loader on the background executor; the presenter is held only weakly
        val loader = ChangelogLoader(presenter)
        presenter.doAsync(null, loader)
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun onBackPressed() {
        close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            close()
        }
        // Returns false even when home was handled; close still finishes the activity.
        return false
    }

    override fun close() {
        finish()
    }

    // Shows the version's name and date; a section without texts is hidden.
    override fun showVersion(version: ChangelogVersion) {
        version_text.text = version.name
        // A null published date leaves the text null, so the field shows nothing.
        published_text.text = version.published?.format(DateFormats.dateFormat)

        // The single optional info string is wrapped in a one-element list so that the same helper
        // handles it; null info gives a null list and hides the section.
        showTextsOrHide(version.info?.let { listOf(it) }, info_layout, info_text)

        showTextsOrHide(version.features, features_layout, features_text)

        showTextsOrHide(version.fixes, fixes_layout, fixes_text)
    }

    fun showTextsOrHide(textList: List<String>?, layout: LinearLayout, view: TextView) {
        // Texts are joined one per line, so ["A", "B"] shows as "A\nB". A hidden section is never
        // shown again.
        if (textList.isNullOrEmpty()) layout.gone() else view.text = textList.joinToString("\n")
    }
}
