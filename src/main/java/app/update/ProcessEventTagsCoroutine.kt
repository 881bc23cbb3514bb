/*
 * Applies a batch of server event tags to local storage in one database transaction: each tag is
 * deleted, updated or inserted by its id. Returns true on success, or false after logging any
 * thrown error.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiEventTag
import cz.garravik.app.api.mapper.EventTagMapper
import timber.log.Timber

suspend fun UpdateDataManager.processEventTags(tags: List<ApiEventTag>): Boolean {
    return try {
        // If any step throws, the transaction rolls back every earlier change in the batch.
        garravikDatabase.withTransaction {
            tags.forEach { tag ->
                val existingTag = eventTagsStorage.getEventTag(tag.id)
                if (existingTag != null) {
                    if (tag.isDeleted) {
                        eventTagsStorage.delete(existingTag)
                    } else {
                        val mapItem = EventTagMapper.toDomain(tag)
                        // Nothing from the existing row is copied into the mapped tag.
                        eventTagsStorage.update(mapItem)
                    }
                } else {
                    // A deleted tag with an unknown id is skipped.
                    if (!tag.isDeleted) {
                        val mapItem = EventTagMapper.toDomain(tag)
                        eventTagsStorage.insert(mapItem)
                    }
                }
            }
        }
        true
    } catch (t: Throwable) {
        Timber.e(t, "Error updating event tags")
        false
    }
}
