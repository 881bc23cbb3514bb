/*
 * Storage for event-to-tag join rows, adding a lookup of the tag ids paired with one event id.
 */
package app.dao.eventtagjoin

import app.event.tag.EventTagJoin
import app.storage.BaseStorage

interface EventTagJoinDao : BaseStorage<EventTagJoin> {

    /**
     * Stores EventTagJoin rows; returns the ids of the tags linked to an event.
     */
    suspend fun getTagIdsOfEvent(eventId: Long): List<Long>
}
