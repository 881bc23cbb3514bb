/*
 * View contract for the About screen: opening an email or the store listing.
 */
package app.about

import app.ui.BaseView

interface AboutView : BaseView {
    fun openEmail(email: String, subject: String)
    fun openStoreListing()
}
