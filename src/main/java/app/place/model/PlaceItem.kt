/*
 * Holds one place as a mutable value object with empty defaults, optionally carrying its category
 * items and an event list, and defines value equality, hashing and a string form over all
 * twenty-six properties. Equality and hashing descend into the nested PlaceCategoryItem objects
 * and the events list, so two places match only when those also match by their own equals. Every
 * field is a var that feeds hashCode, so mutating a place held in a hashed collection strands it
 * under its old hash.
 */
package app.place.model

import app.api.model.ApiImage
import app.event.EventItem
import app.place.category.PlaceCategoryItem
import hirondelle.date4j.DateTime

/** App model for place. */
class PlaceItem(
    var placeId: Long = 0,
    var title: String = "",
    var description: String = "",
    var address: String = "",
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var categoryId: Long = 0,
    var images: List<ApiImage> = emptyList(),
    var isVisible: Boolean = false,
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    var orderInCategory: Int = 0,
    var approveState: Int = 0,
    var organizationId: Int = 0,
    var trafficInfo: String = "",
    var isInFilter: Boolean = false,
    var isFavorite: Boolean = false,
    var isVisited: Boolean = false,
    var distance: Float = 0f,
    var placeCategory: PlaceCategoryItem? = null,
    var category: PlaceCategoryItem? = null,
    var events: List<EventItem>? = null,
    var hasEventsFromTo: Boolean = false,
    var eventsFrom: DateTime = DateTime.forTimeOnly(0, 0, 0, 0),
    var eventsTo: DateTime = DateTime.forTimeOnly(0, 0, 0, 0),
    var embedUrl: String? = null,
    var youtubeUrl: String? = null
) {
    /**
     * Checks identity first as a shortcut, then rejects anything that is not a PlaceItem, null
     * included, before comparing fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceItem) return false

        // lat, lon and the non-null distance use compareTo, so NaN equals NaN and 0.0 differs from
        // -0.0. placeCategory and category compare through PlaceCategoryItem.equals, and events
        // through List equality, element by element and in order.
        return placeId == other.placeId &&
            title == other.title &&
            description == other.description &&
            address == other.address &&
            lat.compareTo(other.lat) == 0 &&
            lon.compareTo(other.lon) == 0 &&
            categoryId == other.categoryId &&
            images == other.images &&
            isVisible == other.isVisible &&
            updatedAt == other.updatedAt &&
            orderInCategory == other.orderInCategory &&
            approveState == other.approveState &&
            organizationId == other.organizationId &&
            trafficInfo == other.trafficInfo &&
            isInFilter == other.isInFilter &&
            isFavorite == other.isFavorite &&
            isVisited == other.isVisited &&
            distance.compareTo(other.distance) == 0 &&
            placeCategory == other.placeCategory &&
            category == other.category &&
            events == other.events &&
            hasEventsFromTo == other.hasEventsFromTo &&
            eventsFrom == other.eventsFrom &&
            eventsTo == other.eventsTo &&
            embedUrl == other.embedUrl &&
            youtubeUrl == other.youtubeUrl
    }

    override fun hashCode(): Int {
        // Folds fields in the same order as equals, using result = 31 * result + h; Int overflow
        // wraps silently.
        var result = placeId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + images.hashCode()
        // Each boolean adds 1 for true and 0 for false before the next multiplication by 31.
        result = 31 * result + (if (isVisible) 1 else 0)
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + orderInCategory
        result = 31 * result + approveState
        result = 31 * result + organizationId
        result = 31 * result + trafficInfo.hashCode()
        result = 31 * result + (if (isInFilter) 1 else 0)
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + (if (isVisited) 1 else 0)
        result = 31 * result + distance.hashCode()
        // Nullable references add 0 when null. Present ones hash through their own hashCode, so a
        // nested PlaceCategoryItem contributes its full fourteen-field hash.
        result = 31 * result + (placeCategory?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (events?.hashCode() ?: 0)
        result = 31 * result + (if (hasEventsFromTo) 1 else 0)
        // eventsFrom and eventsTo are hashed even when hasEventsFromTo is false, which matches
        // equals, since equals also compares them regardless of the flag.
        result = 31 * result + eventsFrom.hashCode()
        result = 31 * result + eventsTo.hashCode()
        result = 31 * result + (embedUrl?.hashCode() ?: 0)
        result = 31 * result + (youtubeUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // placeId is labelled id. Nested placeCategory, category and events print through their
        // own toString, so each category expands to its complete PlaceCategoryItem text.
        return "PlaceItem(id=$placeId, title=$title, description=$description, address=$address, " +
            "lat=$lat, lon=$lon, categoryId=$categoryId, images=$images, isVisible=$isVisible, " +
            "updatedAt=$updatedAt, orderInCategory=$orderInCategory, approveState=$approveState, " +
            "organizationId=$organizationId, trafficInfo=$trafficInfo, isInFilter=$isInFilter, " +
            "isFavorite=$isFavorite, isVisited=$isVisited, distance=$distance," +
            " placeCategory=$placeCategory, category=$category, events=$events," +
            " hasEventsFromTo=$hasEventsFromTo, eventsFrom=$eventsFrom, eventsTo=$eventsTo," +
            " embedUrl=$embedUrl, youtubeUrl=$youtubeUrl)"
    }
}
