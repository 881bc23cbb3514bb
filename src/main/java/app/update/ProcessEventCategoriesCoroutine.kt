package app.update

import androidx.room.withTransaction
import app.api.model.ApiEventCategory
import cz.garravik.app.api.mapper.EventCategoryMapper
import timber.log.Timber

suspend fun UpdateDataManager.processEventCategories(categories: List<ApiEventCategory>): Boolean {
    return try {
        // One transaction: if any category throws, every earlier write rolls back, so the table is
        // never left partly updated.
        garravikDatabase.withTransaction {
            categories.forEach { category ->
                val currentCategory = eventCategoriesStorage.getCategoryById(category.id)
                // An existing id is deleted or updated, and an unknown id is inserted unless deleted.
                if (currentCategory != null) {
                    if (category.isDeleted) {
                        eventCategoriesStorage.delete(currentCategory)
                    } else {
                        // The user's filter choice is local and kept across updates.
                        eventCategoriesStorage.update(EventCategoryMapper.toDomain(category)
                            .apply { isInFilter = currentCategory.isInFilter })
                    }
                } else if (!category.isDeleted) {
                    eventCategoriesStorage.insert(EventCategoryMapper.toDomain(category))
                }
            }
        }
        true
    } catch (t: Throwable) {
        Timber.e(t, "Error updating event categories")
        false
    }
}
