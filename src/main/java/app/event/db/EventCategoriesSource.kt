package app.event.db

import app.event.category.EventCategoryItem
import app.storage.BaseStorage
import io.reactivex.Flowable

interface EventCategoriesSource : BaseStorage<EventCategoryItem> {
    suspend fun getCategoryById(id: Long): EventCategoryItem?
    suspend fun getAllCategories(): List<EventCategoryItem>
    suspend fun getAllCategoryIds(): List<Long>
    suspend fun toggleSelectedFilterIds(list: List<Long>)
    /**
     * Plain function, not suspend like the other queries; scoped by eventId.
     */
    fun observeCategoriesOfEvent(eventId: Long): Flowable<List<EventCategoryItem>>
}
