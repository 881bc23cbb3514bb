package app.event

import app.api.model.ApiImage
import app.event.category.EventCategoryItem
import app.event.tag.EventTagItem
import app.place.model.PlaceItem
import hirondelle.date4j.DateTime

/**
 * Defaults allow a no-argument instance, and unset times read as the epoch rather than null.
 * categoryIds and images default to empty lists, but categories, placeImages and eventTags default
 * to null, so null and empty must be handled separately.
 */
data class EventItem(
    var id: Long = 0L,
    var title: String = "",
    var description: String = "",
    var startAt: DateTime = DateTime("1970-01-01 00:00:00"),
    var endAt: DateTime = DateTime("1970-01-01 00:00:00"),
    var placeId: Long = 0L,

    var categoryIds: List<Long> = listOf(),

    var placeName: String? = null,
    var categoryTitles: String? = null,

    var place: PlaceItem? = null,

    var categories: List<EventCategoryItem>? = null,
    var placeImages: List<ApiImage>? = null,
    var eventTags: List<EventTagItem>? = null,

    var images: List<ApiImage> = listOf(),

    var isVisible: Boolean = false,

    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    var approveState: Int = 0,
    var organizationId: Int = 0,

    var isFavorite: Boolean = false,
    var customNote: String? = null,
    var isWholeDay: Boolean = false,
    var featuredLevel: Int = 0,

    var placeLocation: String? = null,

    var youtubeUrl: String? = null,
    var embedUrl: String? = null,

    var pdfUrl: String? = null,

    var filesUrls: String? = null,
)
