/*
 * Lists the calls an event detail presenter makes on its screen: navigation to the map, a place or
 * a category's events, rendering, errors, calendar and note dialogs.
 */
package app.ui.event_detail

import app.event.EventItem
import app.ui.BaseView

/**
 * The event detail screen.
 */
interface EventDetailView : BaseView {
    /** Opens the main screen's map on the place. */
    fun openMap(placeId: Long)
    /** Opens the events list of one category. */
    fun openNextProgram(eventCategoryTitle: String, eventCategoryId: Long)
    /** Opens the detail of the event's place. */
    fun openPlaceDetail(placeId: Long)
    /**
     * showMyLocation decides whether the map may show the user's own position.
     */
    fun showEventDetails(event: EventItem, showMyLocation: Boolean)
    fun showError(err: Throwable)
    /** Offers the event to the calendar app. */
    fun addToCalendar(event: EventItem)
    /** Asks for the event's custom note. */
    fun showCustomNoteDialog(event: EventItem)
}
