package app.storage.place

import app.model.articlecategory.ArticleCategoryItem
import app.storage.BaseStorage

interface PlaceSource : BaseStorage<ArticleCategoryItem> {
    /**
     * The return type allows null, so callers must handle a missing place.
     */
    suspend fun getPlaceById(id: Long): ArticleCategoryItem?
    suspend fun getAllPlaces(): List<ArticleCategoryItem>
}
