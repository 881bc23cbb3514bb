/*
 * View contract with a single callback that receives the place item to display.
 */
package app.place.detail

import app.place.model.PlaceItem
import app.ui.BaseView

interface PlaceDetailEventsView : BaseView {
    fun showPlaceDetail(placeItem: PlaceItem)
}
