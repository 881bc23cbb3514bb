/*
 * Declares the view through which the changelog loader displays the chosen version.
 */
package app.changelog

import app.ui.BaseView

interface ChangelogView : BaseView {
    fun showVersion(version: ChangelogVersion)
}
