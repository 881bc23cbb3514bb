/*
 * Callbacks of the place detail screen: PlaceLoadedHandler calls onPlaceLoaded and
 * PlaceCategoryLoadedHandler calls onPlaceCategoryLoaded, each possibly with null.
 */
package app.place.detail

import app.place.category.PlaceCategoryItem
import app.place.model.PlaceItem
import app.ui.BaseView

/**
 *  View contract for [PlaceDetailPresenter].
 */
interface PlaceDetailView : BaseView {

  fun loadPlace(): Unit
  fun switchToMapPage(placeId: Long): Unit

  fun onPlaceLoaded(placeItem: PlaceItem?): Unit

  fun onPlaceCategoryLoaded(placeCategoryItem: PlaceCategoryItem?): Unit
}
