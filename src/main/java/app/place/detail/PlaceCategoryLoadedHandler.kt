/*
 * Stores a loaded category on the presenter's current place, if there is one, then passes the
 * category, possibly null, to the view.
 */
package app.place.detail

import app.place.category.PlaceCategoryItem
import cz.garravik.app.ui.place_detail.PlaceDetailPresenter

internal class PlaceCategoryLoadedHandler(private val presenter: PlaceDetailPresenter) :
  (PlaceCategoryItem?) -> Unit {

  override fun invoke(category: PlaceCategoryItem?) {
    presenter.place?.placeCategory = category
    presenter.view?.onPlaceCategoryLoaded(category)
  }
}
