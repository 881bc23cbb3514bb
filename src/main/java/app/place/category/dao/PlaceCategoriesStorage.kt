package app.place.category.dao

import app.place.category.PlaceCategoryItem
import app.storage.BaseStorage

interface PlaceCategoriesStorage : BaseStorage<PlaceCategoryItem> {

    suspend fun getPlaceCategory(id: Long): PlaceCategoryItem?
    suspend fun getAll(): List<PlaceCategoryItem>
    suspend fun getAllSuspend(): List<PlaceCategoryItem>
    /**
     * Pairs ids and values by position, so values needs at least as many entries as ids.
     */
    suspend fun updatePlaceCategoriesLocations(ids: List<Long>, values: List<Float>)

    fun observeAllLocations(): u.b.c<List<PlaceCategoryItem>>
    fun observeAll(): u.b.c<List<PlaceCategoryItem>>
    fun observePlaceCategory(id: Long): u.b.c<PlaceCategoryItem>
}
