/*
 * Pairs one event id with one tag id, both zero when built without arguments.
 */
package app.event.tag

data class EventTagJoin(
    @JvmField
    var eventId: Long,
    @JvmField
    var tagId: Long
) {
    constructor() : this(
        eventId = 0,
        tagId = 0
    )

    override fun toString(): String =
        "EventTagJoin(eventId=$eventId, tagId=$tagId)"
}
