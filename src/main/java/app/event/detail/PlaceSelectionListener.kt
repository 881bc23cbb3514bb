package app.event.detail

import app.theme.InterfaceColors
import app.ui.BaseView

/**
 * Also extends BaseView, so implementers must provide that contract too.
 */
interface PlaceSelectionListener:BaseView {
    fun onPlaceSelected(placeColorKt: InterfaceColors)
}
