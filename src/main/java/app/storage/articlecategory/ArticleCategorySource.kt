/*
 * Storage contract for article categories: BaseStorage's operations plus a lookup by id and a full
 * listing, both suspending.
 */
package app.storage.articlecategory

import app.model.articlecategory.ArticleCategoryItem
import app.storage.BaseStorage

interface ArticleCategorySource : BaseStorage<ArticleCategoryItem> {
    /**
     * The return type allows null, so callers must handle a missing category.
     */
    suspend fun getArticleCategoryById(id: Long): ArticleCategoryItem?
    suspend fun getAllArticleCategories(): List<ArticleCategoryItem>
}
