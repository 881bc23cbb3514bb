/*
 * Declares the place storage contract: suspend lookups by id, the start and end time for a root
 * category, batched weight writes, and Flowable streams of a place by its own id or by an event.
 */
package app.places.dao

import app.place.model.PlaceItem
import app.storage.BaseStorage
import hirondelle.date4j.DateTime
import io.reactivex.Flowable

interface PlacesStorage : BaseStorage<PlaceItem> {

    suspend fun getPlace(id: Long): PlaceItem?
    suspend fun getAll(): List<PlaceItem>
    suspend fun getStartEndTimeForRootPlaceCategory(categoryId: Long): Pair<DateTime, DateTime>?
    suspend fun updatePlacesLocations(ids: List<Long>, weights: List<Float>)

    fun observePlaceById(placeId: Long): Flowable<PlaceItem>
    fun observePlaceOfEvent(eventId: Long): Flowable<PlaceItem>
}
