/*
 * Holds the state shared with PlaceDetailActivity and the storages it subscribes to. The activity
 * sets placeId from its intent and reads place when the category bus fires or location permission
 * is granted.
 */
package cz.garravik.app.ui.place_detail

import cz.garravik.app.ui.BaseActivityPresenter
import app.events.bus.CloseActivityBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.place.model.PlaceItem
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import app.place.detail.PlaceDetailView
import javax.inject.Inject

class PlaceDetailPresenter @Inject constructor(
    closeActivityBus: CloseActivityBus,
    val placesStorage: PlacesStorage,
    val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    val settingsStorage: PreferencesSource,
    val placeCategoriesStorage: PlaceCategoriesStorage
) : BaseActivityPresenter<PlaceDetailView>(closeActivityBus) {

    var place: PlaceItem? = null
    /**
     * Stays 0 until loadPlace assigns it, and also when the intent carries no id.
     */
    var placeId: Long = 0

}
