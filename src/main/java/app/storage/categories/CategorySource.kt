package app.storage.categories

import app.storage.BaseStorage
import app.text.model.TextItem
import app.text.model.TextWithDescendantsCount

/**
 * Storage of TextItem categories, with per-place listing that includes descendant counts.
 */
interface CategorySource : BaseStorage<TextItem> {
    suspend fun getCategoryById(id: Int): TextItem?
    suspend fun getCategories(placeId: Int): List<TextWithDescendantsCount>
}
