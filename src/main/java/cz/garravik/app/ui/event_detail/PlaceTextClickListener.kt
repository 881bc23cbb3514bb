/*
 * Reads the presenter's current event only at click time, so a click made before the event loads
 * does nothing.
 */
package cz.garravik.app.ui.event_detail

import android.view.View

/**
 * The place line opens the detail of the event's place.
 */
class PlaceTextClickListener(val activity: EventDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.presenter.event?.let { activity.openPlaceDetail(it.placeId) }
    }
}
