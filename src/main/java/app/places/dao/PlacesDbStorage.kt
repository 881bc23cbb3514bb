/*
 * Adds the custom SQL behind place storage: the earliest event's time span for a category, and
 * batched place weight updates.
 */
package app.places.dao

import androidx.room.Query
import androidx.room.Transaction
import app.event.dao.StartEndTime
import hirondelle.date4j.DateTime

abstract class PlacesDbStorage : PlacesStorage {

    /**
     * Joins events to places by stageId, keeps places matching by categoryId or rootCategoryId,
     * and returns only the row with the earliest startTime.
     */
    @Transaction
    @Query("Select * from EVENTS inner join PLACES on events.stageId = PLACES.placeId where PLACES.categoryId = :categoryId or PLACES.rootCategoryId = :rootCategoryId order by events.startTime LIMIT 1")
    abstract suspend fun loadStartEndTime(categoryId: Long, rootCategoryId: Long): StartEndTime?

    @Query("update PLACES set weight = :weight where placeId = :placeId")
    abstract suspend fun updatePlaceLocation(placeId: Long, weight: Float): Int

    @Transaction
    override suspend fun getStartEndTimeForRootPlaceCategory(categoryId: Long): Pair<DateTime, DateTime>? {
        // One id feeds both filters, so places count whether the category is their own or their
        // root.
        return loadStartEndTime(categoryId, categoryId)?.let { startEndTime ->
            // Both start and end time must be set
            val startAt = startEndTime.startAt
            val endAt = startEndTime.endAt
            if (startAt != null && endAt != null) Pair(startAt, endAt) else null
        }
    }

    @Transaction
    override suspend fun updatePlacesLocations(ids: List<Long>, values: List<Float>) {
        // Pairs ids with values by index, and all the updates run inside one transaction.
        ids.mapIndexed { index, id -> Pair(id, values[index]) }
            .forEach { (id, weight) ->
                updatePlaceLocation(id, weight)
            }
    }

}
