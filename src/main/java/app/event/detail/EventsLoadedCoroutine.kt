/*
 * Turns loaded events with their images into list items for the view, filtering them by time first
 * when the server config asks for it. Each event gets one image, a joined category label, its
 * place title and start and end times chosen by whether it is whole-day. The mapping runs in the
 * caller's context, and the finished list or any thrown error reaches the view through a new
 * coroutine on the main dispatcher in the given scope.
 */
package app.event.detail

import app.config.ServerConfig
import app.event.EventWithPlaceImages
import app.events.list.EventListItem
import cz.garravik.app.ui.events_list.EventsListPresenter
import hirondelle.date4j.DateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun EventsListPresenter.eventsLoaded(
    scope: CoroutineScope,
    events: List<EventWithPlaceImages>
) {
    try {
        // An empty list skips filtering and maps to an empty list.
        val filteredEvents = if (ServerConfig.filterEventsByTime && events.isNotEmpty()) {
            filterEventsByTime(events)
        } else events

        val listItems = filteredEvents.map { eventWithImages ->
            val event = eventWithImages.event
            val placeImages = eventWithImages.placeImages

            // Featured event image first, then any event image, then the same for the place
            val image = (event.images.find { it.isFeatured } ?: event.images.firstOrNull())
                ?: placeImages.find { it.isFeatured }
                ?: placeImages.firstOrNull()
            // The URL and the thumbnail come from the same chosen image, and both are null when
            // neither the event nor its place has images.
            val imageUrl = image?.imageUrl
            val imageThumb = image?.thumbUrl

            val categories = eventsWithCategoriesStorage.getEventCategories(event.id)
            val place = placesStorage.getPlace(event.placeId)

            // A missing place gives an empty place title. The label lowercases the first letter of
            // each category title, joins the titles, then capitalizes the whole, so Lecture and
            // Workshop become "Lecture, workshop".
            EventListItem(
                event.id,
                event.title,
                place?.title ?: "",
                categories.joinToString(", ") { c -> c.title.decapitalize() }.capitalize(),
                if (!event.isWholeDay) event.startAt
                else if (eventWithImages.hasEventsFromTo) {
                    // For a whole-day event, this keeps the date of startAt and takes the time
                    // from eventsFrom, so eventsFrom 09:30 gives that day at 09:30. Without a
                    // from-to window, the semester start is used instead.
                    with(event.startAt) {
                        eventWithImages.eventsFrom.let { eFrom ->
                            DateTime(
                                year,
                                month,
                                day,
                                eFrom.hour,
                                eFrom.minute,
                                eFrom.second,
                                eFrom.nanoseconds
                            )
                        }
                    }
                } else ServerConfig.semesterRange.from,

                if (!event.isWholeDay) event.endAt
                else if (eventWithImages.hasEventsFromTo) {
                    with(event.endAt) {
                        eventWithImages.eventsTo.let { eTo ->
                            DateTime(
                                year,
                                month,
                                day,
                                eTo.hour,
                                eTo.minute,
                                eTo.second,
                                eTo.nanoseconds
                            )
                        }
                    }
                } else ServerConfig.semesterRange.to,
                event.isFavorite,
                event.isWholeDay,
                imageUrl,
                imageThumb,
                placeCategory = eventWithImages.placeCategoryTitle,
                color = if (ServerConfig.useCategoryColors) categories.firstOrNull()?.color else null,
                placeHolderUrl = categories.firstOrNull()
                    ?.images
                    ?.firstOrNull()
                    ?.imageUrl
            )

        }
        scope.launch(Dispatchers.Main) {
            view?.showEvents(listItems)
        }
    } catch (e: Throwable) {
        // The error is logged only when a Timber tree is planted, but it is still passed to any
        // attached view.
        if (Timber.treeCount() > 0) Timber.e(e, "Error mapping events")
        scope.launch(Dispatchers.Main) {
            view?.showError(e)
        }
    }
}
