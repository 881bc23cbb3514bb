package app.ui.root_place_category

import cz.garravik.app.utils.finishWithTransition
import android.app.Activity
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryActivity

/**
 * Bound reference to [RootPlaceCategoryActivity]'s `onPlaceCategorySelected`.
 */
internal class PlaceCategorySelectedCallback(private val receiver: RootPlaceCategoryActivity) :
    Function1<Long, Unit> {

    override fun invoke(categoryId: Long) {
        (receiver as RootPlaceCategoryActivity).run {
            // Storing the choice also tells the root place category bus.
            presenter.settingsStorage.rootPlaceId = categoryId
            // Called with RESULT_OK; the last argument marks the omitted default parameter
            finishWithTransition(Activity.RESULT_OK)
        }
    }
}
