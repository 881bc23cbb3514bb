/*
 * Declares the place-category storage contract: one-shot suspend reads of single, all or root
 * categories, a batched weight update, and RxJava Flowable streams for root categories, nearest
 * root categories and a single category.
 */
package app.place.category.dao

import app.place.category.PlaceCategoryItem
import app.storage.BaseStorage
import io.reactivex.Flowable

interface PlaceCategoriesStorage : BaseStorage<PlaceCategoryItem> {

    suspend fun getPlaceCategory(id: Long): PlaceCategoryItem?
    suspend fun getAll(): List<PlaceCategoryItem>
    suspend fun getRootCategories(): List<PlaceCategoryItem>
    /**
     * Ids and values are matched by index.
     */
    suspend fun updatePlaceCategoriesLocations(ids: List<Long>, values: List<Float>)

    fun observeRootCategories(): Flowable<List<PlaceCategoryItem>>
    fun observeNearestRootCategories(): Flowable<List<PlaceCategoryItem>>
    fun observePlaceCategory(id: Long): Flowable<PlaceCategoryItem>
}
