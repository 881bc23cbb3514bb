/*
 * Contract between the map presenter and its screen: the presenter drives loading, place display
 * and the empty state, while the parent interfaces add map readiness, info-window drawing and
 * clicks.
 */
package app.map.check

import app.place.model.PlaceItem
import app.ui.MainTabView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Implementers must also provide every member of the four parent interfaces.
 */
interface PlacesMapView : MainTabView, OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {
  fun setLoading(progress: Boolean): Unit
  fun showMap(): Unit
  fun showPlaces(places: List<PlaceItem>): Unit
  fun showEmptyState(): Unit
  fun hideMap(): Unit
}
