/*
 * Applies a batch of API article categories to local storage inside one Room transaction,
 * inserting, updating or deleting each row by id depending on whether it already exists and
 * whether the API flags it deleted. process returns true on success and false after logging any
 * exception.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiArticleCategory
import cz.garravik.app.api.mapper.ArticleCategoryMapper
import timber.log.Timber

internal class ProcessArticleCategories(
    private val manager: UpdateDataManager,
    private val categories: List<ApiArticleCategory>
) {

    suspend fun process(): Boolean = try {
        // Wrapping the loop in withTransaction means a failure partway through rolls back every
        // earlier change of this batch.
        manager.garravikDatabase.withTransaction {
            for (category in categories) {
                val existing = manager.articleCategoriesStorage.getArticleCategoryById(category.id)

                if (existing != null) {
                    if (category.isDeleted) {
                        manager.articleCategoriesStorage.delete(existing)
                    } else {
                        val domain = ArticleCategoryMapper.toDomain(category)
                        manager.articleCategoriesStorage.update(domain)
                    }
                } else if (!category.isDeleted) {
                    val domain = ArticleCategoryMapper.toDomain(category)
                    manager.articleCategoriesStorage.insert(domain)
                }
            }
        }
        true
    } catch (e: Exception) {
        if (Timber.treeCount() > 0) {
            Timber.e(e, "Error updating article categories")
        }
        false
    }
}
