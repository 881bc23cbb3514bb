/*
 * Applies a batch of API events to the local database inside one Room transaction and returns true
 * if it commits, false otherwise. Each event is looked up by id, then deleted, updated or
 * inserted, and its category and tag links are synced through the manager's helpers. Category and
 * tag ids are read once, before the loop, and passed to those helpers. Any throwable rolls back
 * the whole batch, is logged when a Timber tree is planted, and gives false.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiEvent
import cz.garravik.app.api.mapper.EventMapper
import timber.log.Timber

class ProcessEventsCoroutine(
    private val manager: UpdateDataManager,
    private val events: List<ApiEvent>,
) {

    suspend operator fun invoke(): Boolean {
        try {
            manager.garravikDatabase.withTransaction {
                // These id lists are read once per batch, so categories or tags written during
                // this loop are not in them.
                val eventCategoryIds = manager.eventCategoriesStorage.getAllCategoryIds()
                val eventTagIds = manager.eventTagsStorage.getAllEventTagIds()

                events.forEach { event ->
                    val existingEvent = manager.eventsStorage.findScheduleById(event.id)

                    if (existingEvent != null) {
                        if (event.isDeleted) {
                            manager.processDeleteAllCategoriesForEvent(event)
                            manager.processDeleteAllTagsForEvent(event)
                            manager.eventsStorage.delete(existingEvent)
                        } else {
                            val updatedEvent = EventMapper.toDomain(event)
                            // The user's favorite flag and custom note are copied from the stored
                            // row, so the update keeps them instead of the values from the freshly
                            // mapped event.
                            updatedEvent.isFavorite = existingEvent.isFavorite
                            updatedEvent.customNote = existingEvent.customNote
                            manager.eventsStorage.update(updatedEvent)
                            manager.processEventsWithCategories(event, eventCategoryIds)
                            manager.processEventsWithTags(event, eventTagIds)
                        }
                    } else {
                        if (!event.isDeleted) {
                            val updatedEvent = EventMapper.toDomain(event)
                            manager.eventsStorage.insert(updatedEvent)
                            manager.processEventsWithCategories(event, eventCategoryIds)
                            manager.processEventsWithTags(event, eventTagIds)
                        } else {
                            // With no stored event row, the category and tag links for a deleted
                            // event are still cleared.
                            manager.processDeleteAllCategoriesForEvent(event)
                            manager.processDeleteAllTagsForEvent(event)
                        }
                    }
                }
            }
            return true
        } catch (exception: Throwable) {
            // Logging is skipped when no tree is planted, but false is returned either way.
            if (Timber.treeCount() > 0) {
                Timber.e(exception, "Error updating events in database")
            }
            return false
        }
    }
}
