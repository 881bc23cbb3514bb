/*
 * Models one event as a mutable record of its schedule, place, categories, tags, media links and
 * display flags. Place and categories appear both as ids and as optional resolved forms (names,
 * titles, objects), which default to null. Every field has a default, so an empty instance can be
 * filled later.
 */
package app.event

import app.api.model.ApiImage
import app.event.category.EventCategoryItem
import app.event.tag.EventTagItem
import app.place.model.PlaceItem
import hirondelle.date4j.DateTime

data class EventItem(
    @JvmField
    var id: Long = 0L,
    @JvmField
    var title: String = "",
    @JvmField
    var description: String = "",
    @JvmField
    var startAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @JvmField
    var endAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @JvmField
    var placeId: Long = 0L,

    var categoryIds: List<Long> = listOf(),

    var placeName: String? = null,
    var categoryTitles: String? = null,

    var place: PlaceItem? = null,

    var categories: List<EventCategoryItem>? = null,
    var placeImages: List<ApiImage>? = null,
    var eventTags: List<EventTagItem>? = null,

    @JvmField
    var images: List<ApiImage> = listOf(),

    @JvmField
    var isVisible: Boolean = false,

    @JvmField
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @JvmField
    var approveState: Int = 0,
    @JvmField
    var organizationId: Int = 0,

    @JvmField
    var isFavorite: Boolean = false,
    @JvmField
    var customNote: String? = null,
    @JvmField
    var isWholeDay: Boolean = false,
    @JvmField
    var featuredLevel: Int = 0,

    @JvmField
    var placeLocation: String? = null,

    @JvmField
    var youtubeUrl: String? = null,
    @JvmField
    var embedUrl: String? = null,

    @JvmField
    var pdfUrl: String? = null,

    @JvmField
    var filesUrls: String? = null,
)
