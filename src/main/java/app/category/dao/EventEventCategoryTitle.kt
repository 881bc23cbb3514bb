/*
 * Holds an event id together with a category title and an optional color.
 */
package app.category.dao

data class EventEventCategoryTitle(
    var eventId: Long = 0L,
    var eventCategoryTitle: String = "",
    var color: Int? = null
)
