/*
 * Pairs an EventItem with related display data: place title, images and category title, plus event
 * category titles, tags and from/to times.
 */
package app.event

import app.api.model.ApiImage
import app.category.dao.EventEventCategoryTitle
import app.event.tag.EventTagItem
import hirondelle.date4j.DateTime

/**
 * eventsFrom and eventsTo default to time-only 00:00:00 values, and hasEventsFromTo defaults to
 * false.
 */
data class EventWithPlaceImages(
    var event: EventItem = EventItem(),

    @JvmField
    var placeTitle: String? = null,

    @JvmField
    var hasEventsFromTo: Boolean = false,

    @JvmField
    var eventsFrom: DateTime = DateTime.forTimeOnly(0, 0, 0, 0),

    @JvmField
    var eventsTo: DateTime = DateTime.forTimeOnly(0, 0, 0, 0),

    @JvmField
    var placeImages: List<ApiImage> = listOf(),

    var placeCategoryTitle: String = "",

    var eventCategories: List<EventEventCategoryTitle> = listOf(),

    var eventTags: List<EventTagItem> = listOf(),
)
