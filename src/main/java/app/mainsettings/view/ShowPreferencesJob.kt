/*
 * Holds three preference flags captured at construction and, when invoked, passes them unchanged
 * and in this order to the settings view.
 */
package app.mainsettings.view

import cz.garravik.app.ui.main_settings.MainSettingsPresenter

class ShowPreferencesJob(
	private val presenter: MainSettingsPresenter,
	private val showNotification: Boolean,
	private val vibrate: Boolean,
	private val showPastEvents: Boolean
) {

	/**
	 * Nothing happens when the presenter has no view attached.
	 */
	operator fun invoke() {
		presenter.view?.showPreferences(
			showNotification,
			vibrate,
			showPastEvents
		)
	}
}
