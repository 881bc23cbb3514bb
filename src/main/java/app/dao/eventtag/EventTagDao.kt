/*
 * Declares event tag storage on BaseStorage: every stored tag id, and one tag by id, both
 * suspending.
 */
package app.dao.eventtag

import app.event.tag.EventTagItem
import app.storage.BaseStorage

interface EventTagDao : BaseStorage<EventTagItem> {

    suspend fun getAllEventTagIds(): List<Long>

    /**
     * Null for an unknown tag id.
     */
    suspend fun getEventTag(id: Long): EventTagItem?
}
