/*
 * Passes the last-published time to the main settings view when invoked, with a fixed fallback
 * date when none is known, and does nothing if no view is attached.
 */
package app.mainsettings.view

import cz.garravik.app.ui.main_settings.MainSettingsPresenter
import hirondelle.date4j.DateTime

class ShowLastPublishedAtJob(
	private val presenter: MainSettingsPresenter,
	private val lastPublishedAt: DateTime?
) {

	operator fun invoke() {
		// A missing timestamp is shown as midnight, 1 January 1970.
		presenter.view?.showLastPublishedAt(lastPublishedAt ?: DateTime(1970, 1, 1, 0, 0, 0, 0))
	}
}
