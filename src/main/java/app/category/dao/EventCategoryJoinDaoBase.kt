/*
 * Gives subclasses batch-only writes: a single insert becomes saveAll of a one-item list and
 * update does nothing, and both report null instead of a row id or a changed-row count.
 */
package app.category.dao

import app.event.category.EventCategoryJoin

/**
 * Left abstract; a concrete subclass supplies every EventCategoryJoinDao and BaseStorage member.
 */
abstract class EventCategoryJoinDaoBase : EventCategoryJoinDao {
    // A join row is only inserted or deleted: one row goes in through saveAll, and there is nothing to update.
    override suspend fun insert(item: EventCategoryJoin): Long? {
        saveAll(listOf(item))
        return null
    }

    override suspend fun update(item: EventCategoryJoin): Int? = null
}
