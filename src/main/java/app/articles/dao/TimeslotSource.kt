package app.articles.dao

import app.articles.model.ArticleItem
import app.storage.BaseStorage
import hirondelle.date4j.DateTime
import io.reactivex.Flowable

interface TimeslotSource : BaseStorage<ArticleItem> {
    suspend fun getTimeslotById(id: Long): ArticleItem?
    /**
     * Plain function, not suspend, unlike the lookup; takes a timestamp argument.
     */
    fun observeTimeslots(timestamp: DateTime): Flowable<List<ArticleItem>>
}
