/*
 * Looks up one category's color through the presenter's category storage and builds interface
 * colors from it in the caller's coroutine context. It then posts the result to the presenter's
 * view on the main dispatcher.
 */
package app.event.detail

import cz.garravik.app.utils.createInterfaceColors
import cz.garravik.app.ui.events_list.EventsListPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryColorsLoader(
    private val categoryId: Long,
    private val presenter: EventsListPresenter
) {
    suspend fun load(scope: CoroutineScope) {
        // Color is null when no category matches, and is passed on as null.
        val color = presenter.eventCategoriesStorage.getCategoryById(categoryId)?.color
        val interfaceColors = createInterfaceColors(color)

        // launch returns at once, so load can finish before the colors reach the view.
        scope.launch(Dispatchers.Main) {
            // Nothing is shown if the view is detached.
            presenter.view?.showInterfaceColors(interfaceColors)
        }
    }
}
