package app.event.dao

import androidx.paging.DataSource
import app.event.EventItem
import app.event.EventWithPlaceImages
import app.storage.BaseStorage
import hirondelle.date4j.DateTime
import io.reactivex.Flowable

/**
 * Observe methods return Flowable streams, while page methods return a DataSource.Factory keyed by
 * Int so large lists load in pages.
 */
interface ScheduleDao : BaseStorage<EventItem> {
    fun observeSchedules(): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesForEvent(eventId: Long): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesByIds(ids: List<Long>): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesOfCategory(categoryId: Long): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesSorted(): Flowable<List<EventWithPlaceImages>>

    fun observeScheduleById(id: Long): Flowable<EventItem>

    fun pageAllSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesOrdered(date: DateTime): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageUnfinishedSchedulesFrom(threshold: DateTime): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesInRange(date: DateTime, placeId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesEndingBy(date: DateTime): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesForCategory(threshold: DateTime):
        DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesForEventInRange(time: DateTime, id: Long):
        DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesForEvent(eventId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * Null when no row has that id.
     */
    suspend fun findScheduleById(scheduleId: Long): EventItem?

    fun pageSchedulesCompletedIn(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageUpcomingSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    fun observeCompletedSchedules(): Flowable<List<EventWithPlaceImages>>

    fun observeUpcomingSchedules(): Flowable<List<EventWithPlaceImages>>

    fun pageUnfinishedSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * Unlike the neighbouring paging queries, this threshold is a plain Long rather than a DateTime.
     */
    fun pageSchedulesForDay(thresholdMs: Long): DataSource.Factory<Int, EventWithPlaceImages>

    suspend fun updateCompletion(id: Long, value: Boolean)

    /**
     * Returns a plain list rather than a stream, so the result is a one-time snapshot.
     */
    suspend fun findSchedulesInSlot(eventId: Long, startAt: DateTime): List<EventItem>

    suspend fun updateTitle(id: Long, value: String)
}
