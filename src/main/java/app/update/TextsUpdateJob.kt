/*
 * Merges API texts into local text storage in one Room transaction, deleting, updating or
 * inserting each text according to its id and deleted flag. True means the whole batch committed.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiText
import cz.garravik.app.api.mapper.TextMapper
import timber.log.Timber

suspend fun UpdateDataManager.processTextsAsync(texts: List<ApiText>): Boolean = try {
    garravikDatabase.withTransaction {
        texts.forEach { apiText ->
            val current = textsStorage.getTextById(apiText.id)
            if (current != null)
                if (apiText.isDeleted) {
                    textsStorage.delete(current)
                } else
                    textsStorage.update(TextMapper.toDomain(apiText))
            else if (!apiText.isDeleted)
                textsStorage.insert(TextMapper.toDomain(apiText))
        }
    }
    true
} catch (iex: Exception) {
    if (Timber.treeCount() > 0) Timber.e(iex, "Error updating texts")
    false
}
