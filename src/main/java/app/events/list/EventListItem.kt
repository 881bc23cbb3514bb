/*
 * Holds the data for one event row. The adapter compares start times of neighboring items for day
 * separators, and the view holder uses the times, flags and URLs to fill the row.
 */
package app.events.list

import hirondelle.date4j.DateTime

data class EventListItem(
        val id: Long,
        val title: String,

        val placeName: String?,
        val eventCategories: String,

        val startAt: DateTime,
        val endAt: DateTime,

        val isFavorite: Boolean,
        val isWholeDay: Boolean,
        val imageUrl: String?,
        val thumbUrl: String?,
        val placeCategory: String?,
        val color: Int?,
        val placeHolderUrl:String?

)
