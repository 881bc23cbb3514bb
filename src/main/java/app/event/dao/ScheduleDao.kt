package app.event.dao

import androidx.paging.DataSource
import app.event.EventItem
import app.event.EventWithPlaceImages
import app.storage.BaseStorage

/**
 * Observe methods return u.b.c streams, while page methods return a DataSource.Factory keyed by
 * Int so large lists load in pages.
 */
interface ScheduleDao : BaseStorage<EventItem> {
    fun observeSchedules(): u.b.c<List<EventWithPlaceImages>>

    fun observeSchedulesForEvent(eventId: Long): u.b.c<List<EventWithPlaceImages>>

    fun observeSchedulesByIds(ids: List<Long>): u.b.c<List<EventWithPlaceImages>>

    fun observeSchedulesOfCategory(categoryId: Long): u.b.c<List<EventWithPlaceImages>>

    fun observeSchedulesSorted(): u.b.c<List<EventWithPlaceImages>>

    fun observeScheduleById(id: Long): u.b.c<EventItem>

    fun pageAllSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesOrdered(date: t.a.a): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageUnfinishedSchedulesFrom(threshold: t.a.a): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesInRange(date: t.a.a, placeId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesEndingBy(date: t.a.a): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesForCategory(threshold: t.a.a):
        DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesForEventInRange(time: t.a.a, id: Long):
        DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesForEvent(eventId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * Null when no row has that id.
     */
    suspend fun findScheduleById(scheduleId: Long): EventItem?

    fun pageSchedulesCompletedIn(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageUpcomingSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    fun observeCompletedSchedules(): u.b.c<List<EventWithPlaceImages>>

    fun observeUpcomingSchedules(): u.b.c<List<EventWithPlaceImages>>

    fun pageUnfinishedSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * Unlike the neighbouring paging queries, this threshold is a plain Long rather than a t.a.a.
     */
    fun pageSchedulesForDay(thresholdMs: Long): DataSource.Factory<Int, EventWithPlaceImages>

    suspend fun updateCompletion(id: Long, value: Boolean)

    /**
     * Returns a plain list rather than a stream, so the result is a one-time snapshot.
     */
    suspend fun findSchedulesInSlot(eventId: Long, startAt: t.a.a): List<EventItem>

    suspend fun updateTitle(id: Long, value: String)
}
