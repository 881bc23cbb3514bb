/*
 * Hosts a Google Map in a child SupportMapFragment and lets the injected presenter fill it with
 * places. Setup runs in a fixed order. onCreate injects and attaches the view. onViewCreated adds
 * the map fragment and requests the map. onMapReady stores the map, registers this fragment for
 * info windows and clicks, then calls refreshMap. refreshMap sets the my-location layer and asks
 * the presenter to load places, which come back through showPlaces or showEmptyState. Each marker
 * carries its PlaceItem in its tag, and the info-window and click handlers read it back from
 * there.
 */
package app.map.check

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.place.model.PlaceItem
import app.ui.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import cz.garravik.app.App
import cz.garravik.app.ui.event_detail.EventDetailActivity
import cz.garravik.app.ui.event_detail.placeInfoContents
import cz.garravik.app.ui.map.PlacesMapPresenter
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.showIf
import cz.garravik.app.utils.visible
import cz.garravik.app.ui.place_detail_events.PlaceDetailEventsActivity
import cz.upol.dod.R
import kotlinx.android.synthetic.main.fragment_places_map.*
import javax.inject.Inject

/**
 * The map tab's map: a marker for each place, whose info window shows the events running there now;
 * a tap on the window opens the place's events.
 */
class PlacesMapFragment : BaseFragment(), PlacesMapView {

    @Inject
    lateinit var presenter: PlacesMapPresenter

    /**
     * Null until onMapReady runs; until then refreshMap skips the my-location setting and
     * showPlaces returns without drawing anything.
     */
    private var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is lateinit and reading it
        // earlier throws.
        App.component.inject(this)
        presenter.attachView(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_places_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh map fragment replaces whatever the container held each time the view is created,
        // and its map is delivered later to onMapReady.
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions())
        childFragmentManager.beginTransaction().replace(R.id.places_map_container, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        map.setInfoWindowAdapter(this)
        map.setOnInfoWindowClickListener(this)
        refreshMap()
    }

    /**
     * Shows the user's location where the permission and the setting allow it, and loads the places.
     */
    fun refreshMap() {
        // Both the launch argument and the stored setting must be true; for example, an argument
        // of true with the setting off leaves the layer disabled.
        map?.isMyLocationEnabled = requireArguments().getBoolean(MY_LOCATION) && presenter.settingsStorage.myLocationEnabled
        presenter.loadPlaces()
    }

    /**
     * Every time the tab is shown, the my-location layer is set again and the places are reloaded.
     */
    override fun onShown() = refreshMap()

    /**
     * Asks only for fine location, through the fragment rather than the activity, with request
     * code 0.
     */
    fun requestLocationPermission() = requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)

    override fun showPlaces(places: List<PlaceItem>) {
        val map = map ?: return
        // Removes all earlier markers, so each call redraws the full list instead of adding to it.
        map.clear()
        // A place that a detail screen asked for comes in the map tab's arguments, and is shown once.
        val pendingPlaceId = requireParentFragment().arguments?.run {
            // An absent key reads as -1, and with no parent arguments pendingPlaceId is null and
            // matches nothing; removing the key right after reading it means a later reload does
            // not move the camera again.
            getLong(PENDING_PLACE_TO_SHOW, -1L).also { remove(PENDING_PLACE_TO_SHOW) }
        }
        places.forEach { place ->
            val position = LatLng(place.lat, place.lon)
            val marker = map.addMarker(MarkerOptions().position(position).title(place.title)
                .icon(EventDetailActivity.createMarkerBitmap(requireContext(), R.drawable.ic_map_marker_small)))
            // getInfoContents and onInfoWindowClick cast this tag back to PlaceItem, so every
            // marker added here must carry one.
            marker.tag = place
            if (place.placeId == pendingPlaceId) {
                // The camera jumps without animation to zoom 16 on the requested place, and its
                // window opens without a tap.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
                marker.showInfoWindow()
            }
        }
        // An empty list still reaches this point, leaving the map visible with no markers.
        showMap()
        setLoading(false)
    }

    override fun showEmptyState() {
        hideMap()
        setLoading(false)
        places_map_empty.visible()
    }

    override fun setLoading(progress: Boolean) = places_map_progress.showIf(progress)

    override fun showMap() = places_map_container.visible()

    override fun hideMap() = places_map_container.gone()

    override fun getInfoContents(marker: Marker) = requireActivity().placeInfoContents(marker.tag as PlaceItem)

    /**
     * Returning null keeps the map's default window frame and fills it with getInfoContents.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    override fun onInfoWindowClick(marker: Marker) {
        // The receiving activity gets the place id under the extra key place_id.
        startActivity(Intent(requireContext(), PlaceDetailEventsActivity::class.java)
            .putExtra("place_id", (marker.tag as PlaceItem).placeId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_my_location -> {
                presenter.toggleMyLocation()
                // The options menu is rebuilt after the toggle, and refreshMap then applies the
                // new setting to the map layer.
                requireActivity().invalidateOptionsMenu()
                refreshMap()
            }
            R.id.menu_item_switch_map -> map?.run {
                // Any type other than normal, hybrid included, switches to normal, so repeated
                // taps alternate between the two.
                mapType = if (mapType == GoogleMap.MAP_TYPE_NORMAL) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
            }
            else -> return false
        }
        // Only the two handled ids return true; any other id returns false from the else branch.
        return true
    }

    companion object {
        private const val MY_LOCATION = "my_location"
        /**
         * Public so the key can be written from outside; showPlaces reads it from the parent
         * fragment's arguments, not from this fragment's own.
         */
        const val PENDING_PLACE_TO_SHOW = "PENDING_PLACE_TO_SHOW"

        /**
         * [isMyLocationEnabled]: the app may show the user's location (fine location is granted).
         */
        fun newInstance(isMyLocationEnabled: Boolean) = PlacesMapFragment().apply {
            // refreshMap reads this back through requireArguments, which throws if the fragment
            // was created without this factory.
            arguments = bundleOf(MY_LOCATION to isMyLocationEnabled)
        }
    }
}
