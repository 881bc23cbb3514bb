package app.event.detail

import app.config.ServerConfig
import app.event.EventWithPlaceImages
import app.events.list.EventListItem
import q.c.a.c.a
import v.y.o

object EventDetailMapper : a<Any?, EventListItem> {
    override fun a(input: Any?): EventListItem {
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
            placeTitle = event.placeTitle ?: "",
            subtitle = o.e(
                event.eventCategories
                    .map { eventCategory -> eventCategory.eventCategoryTitle }
                    .joinToString(separator = ", ") { it }
            ),
            isFavorite = event.event.isFavorite,
            color = if (ServerConfig.appConfig.useCategoryColors) event.eventCategories.firstOrNull()?.color else null,
            imageUrl = placeImage?.imageUrl,
            thumbUrl = placeImage?.thumbUrl,
            description = event.description ?: "",
            eventCalendarImageUrl = event.event.categories?.firstOrNull()?.images?.firstOrNull()?.imageUrl,
            isWholeDay = event.event.isWholeDay,
            // a whole-day event takes its date from the event and its time of day from eventsFrom / eventsTo
            startAt = if (event.event.isWholeDay) {
                if (event.hasEventsFromTo) {
                    t.a.a(
                        event.event.startAt.also { it.l() }.f,
                        event.event.startAt.also { it.l() }.g,
                        event.event.startAt.also { it.l() }.h,
                        event.eventsFrom.also { it.l() }.i,
                        event.eventsFrom.also { it.l() }.j,
                        event.eventsFrom.also { it.l() }.k,
                        event.eventsFrom.also { it.l() }.l
                    )
                } else {
                    // A whole-day event without eventsFrom/eventsTo starts at the beginning of the
                    // configured semester range.
                    ServerConfig.appConfig.semesterRange.from
                }
            } else {
                // Events that are not whole-day keep their own times unchanged.
                event.event.startAt
            },
            endAt = if (event.event.isWholeDay) {
                if (event.hasEventsFromTo) {
                    t.a.a(
                        event.event.endAt.also { it.l() }.f,
                        event.event.endAt.also { it.l() }.g,
                        event.event.endAt.also { it.l() }.h,
                        event.eventsTo.also { it.l() }.i,
                        event.eventsTo.also { it.l() }.j,
                        event.eventsTo.also { it.l() }.k,
                        event.eventsTo.also { it.l() }.l
                    )
                } else {
                    // Likewise, it ends at the end of the configured semester range.
                    ServerConfig.appConfig.semesterRange.to
                }
            } else {
                event.event.endAt
            },
        )
    }
}
