/*
 * Declares the screen contract a presenter drives for the events tab: page state, paged or plain
 * event lists, colors, detail navigation and errors.
 */
package app.event.detail

import androidx.paging.PagedList
import app.ui.MainTabView
import app.events.list.EventListItem
import app.theme.InterfaceColors

interface EventsListView : MainTabView {
    fun showPageState(stateMessage: Int, isFilterApplied: Boolean)
    fun showEventsPage(events: PagedList<EventListItem>)
    fun showEvents(events: List<EventListItem>)
    fun showInterfaceColors(colors: InterfaceColors)
    fun openEventDetail(eventId: Long)
    fun showError(error: Throwable)
}
