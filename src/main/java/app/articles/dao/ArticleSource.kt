/*
 * Declares article storage on BaseStorage: a suspending, nullable lookup by id, and a Flowable
 * that emits article lists for a time bound.
 */
package app.articles.dao

import app.articles.model.ArticleItem
import app.storage.BaseStorage
import hirondelle.date4j.DateTime
import io.reactivex.Flowable

interface ArticleSource : BaseStorage<ArticleItem> {
    suspend fun getArticleById(id: Long): ArticleItem?
    /**
     * Plain function, not suspend, unlike the lookup; lists the articles dated before the given time.
     */
    fun observeArticlesBefore(time: DateTime): Flowable<List<ArticleItem>>
}
