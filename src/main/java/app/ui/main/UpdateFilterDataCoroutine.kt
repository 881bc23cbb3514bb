/*
 * Hands the given category ids to the storage call that toggles which filters are selected.
 */
package app.ui.main

import cz.garravik.app.ui.main.MainPresenter

class UpdateFilterDataCoroutine(private val presenter: MainPresenter, private val filters: List<Long>) {
    suspend fun run() {
        presenter.eventCategoriesStorage.toggleSelectedFilterIds(filters)
    }
}
