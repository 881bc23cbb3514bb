/*
 * A single insert is wrapped as a one-element list and passed to saveAll. Insert reports null
 * instead of an id, and update reports null instead of a count.
 */
package app.dao.eventtagjoin

import app.event.tag.EventTagJoin

/**
 * Left abstract; a concrete subclass supplies every EventTagJoinDao and BaseStorage member.
 */
abstract class EventTagJoinDaoBase : EventTagJoinDao {
    // A join row is only inserted or deleted: one row goes in through saveAll, and there is nothing to update.
    override suspend fun insert(item: EventTagJoin): Long? {
        saveAll(listOf(item))
        return null
    }

    override suspend fun update(item: EventTagJoin): Int? = null
}
