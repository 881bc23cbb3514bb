/*
 * Handles errors from the root place category loads for RxJava by logging each failure and
 * forwarding it to the presenter's view.
 */
package app.ui.root_place_category

import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * A failed load of the root place categories (case 0: all of them, 1: the nearest and all) goes to
 * the log and to the screen.
 */
class CategoriesLoadErrorConsumer(private val case: Int, private val presenter: RootPlaceCategoryPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Logs only while a Timber tree is planted.
        if (Timber.treeCount() > 0) Timber.e(error, "Error loading root place categories ($case)")
        // With no view attached, the error is dropped after logging.
        presenter.view?.showError(error)
    }
}
