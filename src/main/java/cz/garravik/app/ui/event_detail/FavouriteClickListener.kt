/*
 * Binds a click on any view to the presenter's favourite toggle for the one event given at
 * construction.
 */
package cz.garravik.app.ui.event_detail

import android.view.View
import app.event.EventItem

/**
 * Adds the event to the favourites, or takes it out of them.
 */
class FavouriteClickListener(val activity: EventDetailActivity, val event: EventItem) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.presenter.toggleFavourite(event)
    }
}
