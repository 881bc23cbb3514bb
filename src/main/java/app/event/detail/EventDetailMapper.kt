package app.event.detail

import app.config.ServerConfig
import app.event.EventWithPlaceImages
import app.events.list.EventListItem
import androidx.arch.core.util.Function
import hirondelle.date4j.DateTime

object EventDetailMapper : Function<Any?, EventListItem> {
    override fun apply(input: Any?): EventListItem {
        // Input must be an EventWithPlaceImages; any other type throws ClassCastException.
        val event = input as EventWithPlaceImages
        // Image priority is featured event image, any event image, featured place image, then any
        // place image; all empty leaves imageUrl and thumbUrl null.
        val placeImage = event.event.images.firstOrNull { it.isFeatured }
            ?: event.event.images.firstOrNull()
            ?: event.placeImages.firstOrNull { it.isFeatured }
            ?: event.placeImages.firstOrNull()

        // Missing place title and description become empty strings, and color comes from the first
        // category only when category colors are enabled.
        return EventListItem(
            id = event.event.id,
            title = event.event.title,
            placeName = event.placeTitle ?: "",
            eventCategories = (
                event.eventCategories
                    .map { eventCategory -> eventCategory.eventCategoryTitle }
                    .joinToString(separator = ", ") { it }
            ).capitalize(),
            isFavorite = event.event.isFavorite,
            color = if (ServerConfig.useCategoryColors) event.eventCategories.firstOrNull()?.color else null,
            imageUrl = placeImage?.imageUrl,
            thumbUrl = placeImage?.thumbUrl,
            placeCategory = event.placeCategoryTitle,
            placeHolderUrl = event.event.categories?.firstOrNull()?.images?.firstOrNull()?.imageUrl,
            isWholeDay = event.event.isWholeDay,
            // a whole-day event takes its date from the event and its time of day from eventsFrom / eventsTo
            startAt = if (event.event.isWholeDay) {
                if (event.hasEventsFromTo) {
                    DateTime(
                        event.event.startAt.year,
                        event.event.startAt.month,
                        event.event.startAt.day,
                        event.eventsFrom.hour,
                        event.eventsFrom.minute,
                        event.eventsFrom.second,
                        event.eventsFrom.nanoseconds
                    )
                } else {
                    // A whole-day event without eventsFrom/eventsTo starts at the beginning of the
                    // configured semester range.
                    ServerConfig.semesterRange.from
                }
            } else {
                // Events that are not whole-day keep their own times unchanged.
                event.event.startAt
            },
            endAt = if (event.event.isWholeDay) {
                if (event.hasEventsFromTo) {
                    DateTime(
                        event.event.endAt.year,
                        event.event.endAt.month,
                        event.event.endAt.day,
                        event.eventsTo.hour,
                        event.eventsTo.minute,
                        event.eventsTo.second,
                        event.eventsTo.nanoseconds
                    )
                } else {
                    // Likewise, it ends at the end of the configured semester range.
                    ServerConfig.semesterRange.to
                }
            } else {
                event.event.endAt
            },
        )
    }
}
