/*
 * Pairs one event id with one category id; @JvmField exposes both as plain fields to Java callers.
 */
package app.event.category

data class EventCategoryJoin(
    @JvmField
    var eventId: Long,
    @JvmField
    var categoryId: Long
) {
    constructor() : this(
        eventId = 0,
        categoryId = 0
    )

    override fun toString(): String =
        "EventCategoryJoin(eventId=$eventId, categoryId=$categoryId)"
}
