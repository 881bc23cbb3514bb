package app.articles.dao

import app.articles.model.ArticleItem
import app.storage.BaseStorage

interface TimeslotSource : BaseStorage<ArticleItem> {
    suspend fun getTimeslotById(id: Long): ArticleItem?
    /**
     * Plain function, not suspend, unlike the lookup; takes a timestamp argument.
     */
    fun observeTimeslots(timestamp: t.a.a): u.b.c<List<ArticleItem>>
}
