package app.event

import app.api.model.ApiImage
import app.category.dao.EventCategoryLink
import app.event.tag.EventTagItem
import hirondelle.date4j.DateTime

/**
 * eventsFrom and eventsTo default to time-only midnight values. hasEventsFromTo defaults to false
 * and is stored separately from them.
 */
data class EventWithPlaceImages(
    var event: EventItem = EventItem(),

    var placeTitle: String? = null,

    var hasEventsFromTo: Boolean = false,

    var eventsFrom: DateTime = DateTime.forTimeOnly(0, 0, 0, 0),

    var eventsTo: DateTime = DateTime.forTimeOnly(0, 0, 0, 0),

    var placeImages: List<ApiImage> = listOf(),

    var placeCategoryTitle: String = "",

    var eventCategories: List<EventCategoryLink> = listOf(),

    var eventTags: List<EventTagItem> = listOf(),
)
