/*
 * Declares the actions MainSettingsPresenter can ask the settings screen to perform: opening other
 * screens, showing stored values, and reporting errors.
 */
package app.mainsettings.view

import hirondelle.date4j.DateTime

interface MainSettingsView {
	fun openAbout()
	fun openRootPlaceTypeSelector()
	fun showLastPublishedAt(lastPublishedAt: DateTime)
	fun showPreferences(showNotificationValue: Boolean, vibrateValue: Boolean, showPastEventsValue: Boolean)
	fun showRootPlaceType(rootPlaceTypeTitle: String)
	fun showError(throwable: Throwable?)
	fun openPrivacyPolicy()
	fun openChangelog()
}
