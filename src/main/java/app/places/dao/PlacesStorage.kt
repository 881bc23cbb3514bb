package app.places.dao

import app.place.model.PlaceItem
import app.storage.BaseStorage

interface PlacesStorage : BaseStorage<PlaceItem> {

    suspend fun getPlace(id: Long): PlaceItem?
    suspend fun getAll(): List<PlaceItem>
    /**
     * Returns null when no event matches or either time is unset.
     */
    suspend fun getStartEndTimeForRootPlaceCategory(categoryId: Long): Pair<t.a.a, t.a.a>?
    suspend fun updatePlacesLocations(ids: List<Long>, weights: List<Float>)

    fun observePlacesByCategory(categoryId: Long): u.b.c<PlaceItem>
    fun observePlace(id: Long): u.b.c<PlaceItem>
}
