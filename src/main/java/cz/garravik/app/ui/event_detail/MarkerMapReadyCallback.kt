/*
 * Draws one event's place once the GoogleMap instance is ready, and all of its work happens inside
 * that callback.
 */
package cz.garravik.app.ui.event_detail

import app.event.EventItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import cz.upol.dod.R

/**
 * Puts the event's place on the map as its only marker, with the screen's info window, and centres
 * the map on it. The user's location shows when the setting allows it.
 */
class MarkerMapReadyCallback(
    val activity: EventDetailActivity,
    val showMyLocation: Boolean,
    val event: EventItem
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // An event with no place leaves the map untouched, along with any marker it already shows.
        val place = event.place ?: return
        val position = LatLng(place.lat, place.lon)
        // Clearing first keeps a reused map from showing an earlier marker next to this one.
        map.clear()
        map.setInfoWindowAdapter(activity)
        // Set on every call, so passing false also switches off a location layer that was turned
        // on before.
        map.isMyLocationEnabled = showMyLocation
        map.addMarker(MarkerOptions().position(position).title(place.title)
            .icon(EventDetailActivity.createMarkerBitmap(activity, R.drawable.ic_map_marker_small)))
        // The camera jumps there without animation, at a fixed zoom of 16, centred on the marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
    }
}
