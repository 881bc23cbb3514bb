/*
 * Attaches category links to each event card, fetching links for all event ids in a single lookup
 * and filtering them per card.
 */
package app.event.detail

import androidx.arch.core.util.Function

import cz.garravik.app.ui.events_list.EventsListPresenter

import app.event.EventWithPlaceImages

class EventsWithPlacesMapper(private val presenter: EventsListPresenter) : Function<List<EventWithPlaceImages>, List<EventWithPlaceImages>> {
    override fun apply(input: List<EventWithPlaceImages>): List<EventWithPlaceImages> {

        val eventCategoryLinks = presenter.eventsWithCategoriesStorage
            .findLinksByEventIds(input.map { it.event.id })

        // Cards are mutated in place and the same list is returned. A card with no matching link
        // gets an empty list.
        input.forEach { card ->
            card.eventCategories = ArrayList(eventCategoryLinks.filter { link -> link.eventId == card.event.id })
        }

        return input
    }
}
