/*
 * Builds the filter dialog entries from every stored event category except the one with itemId 0.
 * Each entry keeps the category's title and uses its isInFilter flag as the selected state.
 */
package app.ui.main

import cz.garravik.app.ui.main.MainPresenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowFilterDialogCoroutine(private val presenter: MainPresenter) {
    suspend fun run(scope: CoroutineScope) {
        val result = presenter.eventCategoriesStorage.getAllCategories()
            .filterNot { it.itemId == 0L }
            .map {
                MainPresenter.TitledEntry(
                    id = it.itemId,
                    title = it.title,
                    selected = it.isInFilter
                )
            }

        // The storage read runs in the caller's context. Only the view call is launched on the
        // main thread, and it does nothing when the presenter has no view.
        scope.launch(Dispatchers.Main) {
            presenter.view?.showFilterOptions(result)
        }
    }
}
