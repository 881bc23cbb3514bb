/*
 * Looks up the presenter's event only when clicked, so a click made with no event loaded is
 * ignored.
 */
package cz.garravik.app.ui.event_detail

import android.view.View

/**
 * "Show on map" opens the main screen's map on the event's place.
 */
class ShowMapClickListener(val activity: EventDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.presenter.event?.let { activity.openMap(it.placeId) }
    }
}
