package app.events.list

/**
 * One event row. A null color makes the row fall back to the accent color.
 */
data class EventListItem(
        val id: Long,
        val title: String,

        val placeName: String?,
        val eventCategories: String,

        val startAt: t.a.a,
        val endAt: t.a.a,

        val isFavorite: Boolean,
        val isWholeDay: Boolean,
        val imageUrl: String?,
        val thumbUrl: String?,
        val placeCategory: String?,
        val color: Int?,
        val placeHolderUrl:String?

)
