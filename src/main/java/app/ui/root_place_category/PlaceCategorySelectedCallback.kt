package app.ui.root_place_category

import cz.garravik.app.utils.finishWithTransition
import android.app.Activity
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryActivity

/**
 * Bound reference to [RootPlaceCategoryActivity]'s `onPlaceCategorySelected`.
 */
internal class PlaceCategorySelectedCallback(private val activity: RootPlaceCategoryActivity) :
    Function1<Long, Unit> {

    override fun invoke(categoryId: Long) {
        activity.run {
            // Storing the choice also tells the root place category bus.
            presenter.settingsStorage.rootPlaceId = categoryId
            // Called with RESULT_OK and no data
            finishWithTransition(Activity.RESULT_OK)
        }
    }
}
