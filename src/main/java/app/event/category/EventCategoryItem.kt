package app.event.category

import app.api.model.ApiImage
import hirondelle.date4j.DateTime

/**
 * Plain mutable holder. Generated equals and hashCode compare every field, including the images
 * list and color.
 */
data class EventCategoryItem(
    var itemId: Long,
    /**
     * Category's title.
     */
    var title: String,
    /**
     * Category's order.
     */
    var order: Int,
    /**
     * Category's images. Can be empty.
     */
    var images: List<ApiImage>,
    /**
     * Defines if the category is visible.
     */
    var isVisible: Boolean,
    /**
     * Defines the last update.
     */
    var updatedAt: DateTime,
    /**
     * Defines if the category is available in the filter.
     */
    var isInFilter: Boolean,
    /**
     * Category's color. Can be `null`.
     */
    var color: Int?
) {
    /**
     * No-argument instance: zero id, empty title and images, hidden, not in the filter, no color,
     * and a fixed placeholder timestamp string.
     */
    constructor() : this(
        itemId = 0,
        title = "",
        order = 0,
        images = listOf(),
        isVisible = false,
        updatedAt = DateTime("1970-01-01 00:00:00"),
        isInFilter = false,
        color = null
    )

    /**
     * Prints itemId under the label "id"; otherwise it lists every field like the generated
     * toString.
     */
    override fun toString(): String =
        "EventCategoryItem(id=$itemId, title=$title, order=$order, images=$images, " +
            "isVisible=$isVisible, updatedAt=$updatedAt, isInFilter=$isInFilter, color=$color)"
}
