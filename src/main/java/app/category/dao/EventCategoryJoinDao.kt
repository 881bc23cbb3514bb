/*
 * Declares storage for links between events and event categories: category ids and category items
 * for one event, and category titles for many events at once.
 */
package app.category.dao

import app.event.category.EventCategoryItem
import app.event.category.EventCategoryJoin
import app.storage.BaseStorage

interface EventCategoryJoinDao : BaseStorage<EventCategoryJoin> {

    suspend fun getCategoryIdsForEvent(eventId: Long): List<Long>

    suspend fun getEventCategories(eventId: Long): List<EventCategoryItem>

    /**
     * Not suspend, unlike its siblings, so it blocks whichever thread calls it.
     */
    fun findLinksByEventIds(eventIds: List<Long>): List<EventEventCategoryTitle>
}
