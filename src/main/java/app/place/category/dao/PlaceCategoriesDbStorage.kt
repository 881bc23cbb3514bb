/*
 * Applies per-category weights in one Room transaction, issuing one update query per id.
 */
package app.place.category.dao

import androidx.room.Query
import androidx.room.Transaction

abstract class PlaceCategoriesDbStorage : PlaceCategoriesStorage {

    @Transaction
    override suspend fun updatePlaceCategoriesLocations(ids: List<Long>, values: List<Float>) {
        // Ids and values pair by position, so ids [4, 9] with values [0.5, 1.0] set 4 to 0.5 and 9
        // to 1.0. A values list shorter than ids throws.
        ids.mapIndexed { index, id -> Pair(id, values[index]) }
            .forEach { (id, weight) ->
                updatePlaceCategoryLocation(id, weight)
            }
    }

    /**
     * The weight is written into the isSelected column of the matching location rows.
     */
    @Query("Update PLACE_CATEGORY_LOCATIONS SET isSelected = :weight where placeCategoryId = :id")
    abstract suspend fun updatePlaceCategoryLocation(id: Long, weight: Float): Int
}
