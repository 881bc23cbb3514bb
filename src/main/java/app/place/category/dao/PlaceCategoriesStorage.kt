package app.place.category.dao

import app.place.category.PlaceCategoryItem
import app.storage.BaseStorage
import io.reactivex.Flowable

interface PlaceCategoriesStorage : BaseStorage<PlaceCategoryItem> {

    suspend fun getPlaceCategory(id: Long): PlaceCategoryItem?
    suspend fun getAll(): List<PlaceCategoryItem>
    suspend fun getAllSuspend(): List<PlaceCategoryItem>
    /**
     * Pairs ids and values by position, so values needs at least as many entries as ids.
     */
    suspend fun updatePlaceCategoriesLocations(ids: List<Long>, values: List<Float>)

    fun observeAllLocations(): Flowable<List<PlaceCategoryItem>>
    fun observeAll(): Flowable<List<PlaceCategoryItem>>
    fun observePlaceCategory(id: Long): Flowable<PlaceCategoryItem>
}
