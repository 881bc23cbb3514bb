package app.update

import androidx.room.withTransaction
import app.api.model.ApiEventCategory
import f.a.a.l.mapper.EventCategoryMapper
import timber.log.Timber

suspend fun UpdateDataManager.processEventCategories(categories: List<ApiEventCategory>): Boolean {
    return try {
        // One transaction: if any category throws, every earlier write rolls back, so the table is
        // never left partly updated.
        garravikDatabase.withTransaction {
            categories.forEach { category ->
                val currentCategory = eventCategoriesStorage.getCategoryById(category.id)
                // An existing id is updated and an unknown id is inserted.
                if (currentCategory != null) {
                    eventCategoriesStorage.update(EventCategoryMapper.toDomain(category))
                } else {
                    eventCategoriesStorage.addOne(EventCategoryMapper.toDomain(category))
                }
            }
        }
        true
    } catch (t: Throwable) {
        Timber.e(t, "Error updating event categories")
        false
    }
}
