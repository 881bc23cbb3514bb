/*
 * Declares a fragment presenter with an empty body. It keeps the categories storage and
 * preferences as properties, while the two bus arguments are taken but neither stored nor used.
 */
package cz.garravik.app.ui.place_types

import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.place.category.dao.PlaceCategoriesStorage
import app.settings.PreferencesSource
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject

class PlaceCategoriesListPresenter @Inject
constructor(
    updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    val placeCategoriesStorage: PlaceCategoriesStorage,
    val settingsStorage: PreferencesSource,
    updatedDataBus: UpdatedDataBus
) : FragmentPresenter<Any>() {

}
