package app.dao.timeline

import app.event.tag.EventTagJoin
import app.storage.BaseStorage

interface TimelineDao : BaseStorage<EventTagJoin> {

    /**
     * Stores EventTagJoin rows but returns only the event ids linked to a timeline.
     */
    suspend fun getTimelineEventIds(timelineId: Long): List<Long>
}
