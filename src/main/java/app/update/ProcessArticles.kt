/*
 * Syncs local articles with a list of API articles in one Room transaction. An id found locally is
 * deleted when flagged deleted and updated otherwise, and an unknown id is inserted unless flagged
 * deleted. The Boolean result reports success.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiArticle
import cz.garravik.app.api.mapper.ArticleMapper
import timber.log.Timber

internal class ProcessArticles(
    private val manager: UpdateDataManager,
    private val articles: List<ApiArticle>
) {

    suspend fun process(): Boolean = try {
        manager.garravikDatabase.withTransaction {
            for (apiArticle in articles) {
                val existing = manager.articlesStorage.getArticleById(apiArticle.id)

                if (existing != null) {
                    if (apiArticle.isDeleted) {
                        manager.articlesStorage.delete(existing)
                    } else {
                        val domain = ArticleMapper.toDomain(apiArticle)
                        manager.articlesStorage.update(domain)
                    }
                } else if (!apiArticle.isDeleted) {
                    // An article that is deleted upstream and was never stored locally is skipped,
                    // so no row is created for it.
                    val domain = ArticleMapper.toDomain(apiArticle)
                    manager.articlesStorage.insert(domain)
                }
            }
        }
        true
    } catch (e: Exception) {
        if (Timber.treeCount() > 0) {
            Timber.e(e, "Error updating articles")
        }
        false
    }
}
