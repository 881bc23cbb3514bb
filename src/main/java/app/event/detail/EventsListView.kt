package app.event.detail

import androidx.paging.PagedList
import app.ui.MainTabView
import app.events.list.EventListItem
import app.theme.InterfaceColors

interface EventsListView : MainTabView {
    fun showPageState(state: Int, isVisible: Boolean)
    /**
     * Paged counterpart of showEvents, which takes a complete list.
     */
    fun showEventsPage(events: PagedList<EventListItem>)
    fun showEvents(events: List<EventListItem>)
    fun showEventDetail(eventLocation: InterfaceColors)
    fun showEventId(event: Long)
    fun showError(error: Throwable)
}
