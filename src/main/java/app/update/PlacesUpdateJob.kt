/*
 * Merges API places into local storage in one Room transaction, so any failure rolls back the
 * whole batch. Returns true on commit, or false after any Throwable.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiPlace
import cz.garravik.app.api.mapper.PlaceMapper
import timber.log.Timber

suspend fun UpdateDataManager.processPlacesAsync(places: List<ApiPlace>): Boolean = try {
    garravikDatabase.withTransaction {
        places.forEach { apiPlace ->
            val current = placesStorage.getPlace(apiPlace.id)
            if (current != null)
                if (apiPlace.isDeleted) {
                    placesStorage.delete(current)
                } else
                    placesStorage.update(PlaceMapper.toDomain(apiPlace))
            else if (!apiPlace.isDeleted)
                placesStorage.insert(PlaceMapper.toDomain(apiPlace))
        }
    }
    true
} catch (iex: Throwable) {
    if (Timber.treeCount() > 0) Timber.e(iex, "Error updating places")
    false
}
