package app.changelog

import app.ui.BaseView
import app.changelog2.ChangelogVersion

interface ChangelogView : BaseView {
    /**
     * Called on the UI thread with the entry to display.
     */
    fun showVersion(version: ChangelogVersion)
}
