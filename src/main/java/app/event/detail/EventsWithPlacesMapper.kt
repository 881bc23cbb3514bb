package app.event.detail

import androidx.arch.core.util.Function

import cz.garravik.app.ui.events_list.EventsListPresenter

import app.event.EventWithPlaceImages

class EventsWithPlacesMapper(private val presenter: EventsListPresenter) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        // Only List is checked here; a wrong element type fails later, when a card's event is
        // read.
        input as List<EventWithPlaceImages>

        val eventCategoryLinks = presenter.eventsWithCategoriesStorage
            .findLinksByEventIds(input.map { it.event.eventId })

        input.forEach { card ->
            card.eventCategories = ArrayList(eventCategoryLinks.filter { link -> link.eventId == card.event.eventId })
        }

        return input
    }
}
