/*
 * Applies a batch of API place categories to the local database in one Room transaction. It
 * returns true when the block completes and false when any throwable escapes, which also rolls
 * back every change in the batch. Stored categories are removed or overwritten with the mapped API
 * value.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiPlaceCategory
import cz.garravik.app.api.mapper.PlaceCategoryMapper
import timber.log.Timber

class ProcessPlaceCategoriesCoroutine(
    private val manager: UpdateDataManager,
    private val categories: List<ApiPlaceCategory>,
) {

    suspend operator fun invoke(): Boolean {
        try {
            manager.garravikDatabase.withTransaction {
                // Each category is deleted, updated or inserted by id, all inside one transaction.
                categories.forEach { category ->
                    val existingCategory = manager.placeCategoriesStorage.getPlaceCategory(category.id)

                    if (existingCategory != null) {
                        if (category.isDeleted) {
                            manager.placeCategoriesStorage.delete(existingCategory)
                        } else {
                            manager.placeCategoriesStorage.update(PlaceCategoryMapper.toDomain(category))
                        }
                    } else if (!category.isDeleted) {
                        manager.placeCategoriesStorage.insert(PlaceCategoryMapper.toDomain(category))
                    }
                }
            }
            return true
        } catch (exception: Throwable) {
            // The error is logged only if a Timber tree is planted, and the caller sees just
            // false.
            if (Timber.treeCount() > 0) {
                Timber.e(exception, "Error updating place categories")
            }
            return false
        }
    }
}
