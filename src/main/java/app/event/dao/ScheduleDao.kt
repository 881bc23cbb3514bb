/*
 * Declares data access for schedule events on top of BaseStorage<EventItem>. It provides streams
 * and paged factories of events with place images, narrowed by place, category ids, favorites, a
 * filter or a date. It also has suspending single lookups and per-id updates of the favorite flag
 * and the custom note.
 */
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
    fun observeFavoriteSchedules(): Flowable<List<EventWithPlaceImages>>

    fun observeFavoriteSchedulesOfPlace(placeId: Long): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesOfCategories(categoryIds: List<Long>): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesOfPlace(placeId: Long): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesInPlaceFilter(): Flowable<List<EventWithPlaceImages>>

    /**
     * The stream's element type is a non-null EventItem, while findScheduleById returns null for
     * an id with no row.
     */
    fun observeScheduleById(id: Long): Flowable<EventItem>

    fun pageSchedulesInPlaceFilter(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesInPlaceFilterEndingAfter(date: DateTime): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesEndingAfter(date: DateTime): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * The date comes before the place id here; the variants without a date take only the place id.
     */
    fun pageSchedulesOfPlaceEndingAfter(date: DateTime, placeId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesInCategoryFilterEndingAfter(date: DateTime): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageFavoriteSchedulesEndingAfter(date: DateTime):
        DataSource.Factory<Int, EventWithPlaceImages>

    fun pageFavoriteSchedulesOfPlaceEndingAfter(date: DateTime, placeId: Long):
        DataSource.Factory<Int, EventWithPlaceImages>

    fun pageFavoriteSchedulesOfPlace(placeId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * Null when no row has that id.
     */
    suspend fun findScheduleById(scheduleId: Long): EventItem?

    fun pageSchedulesInCategoryFilter(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageFavoriteSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    fun observeAllSchedules(): Flowable<List<EventWithPlaceImages>>

    fun observeSchedulesInCategoryFilter(): Flowable<List<EventWithPlaceImages>>

    fun pageAllSchedules(): DataSource.Factory<Int, EventWithPlaceImages>

    fun pageSchedulesOfPlace(placeId: Long): DataSource.Factory<Int, EventWithPlaceImages>

    /**
     * These are suspending writes addressed by event id, so they must be called from a coroutine.
     */
    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    /**
     * Takes a place id and a DateTime and returns plain EventItem rows rather than
     * EventWithPlaceImages.
     */
    suspend fun findSchedulesOfPlaceRunningAt(placeId: Long, time: DateTime): List<EventItem>

    suspend fun updateCustomNote(id: Long, customNote: String)
}
