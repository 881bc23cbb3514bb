/*
 * Background service that keeps the stored distances from the device to every place and to every
 * root place category up to date. On start it loads both lists off the main thread. Then, on the
 * main thread, it computes distances from the last passive fix and subscribes to GPS updates. Each
 * new fix, or the loss of the provider, recomputes all distances and writes them back through the
 * two storages on the IO dispatcher. All coroutines hang off a single Job, whose children
 * onDestroy cancels together with the location subscription.
 */
package cz.garravik.app.misc

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import cz.garravik.app.App
import app.place.model.PlaceItem as Place
import app.place.category.PlaceCategoryItem
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class LocationService : Service(), LocationListener, CoroutineScope {

    /**
     * This is a getter, so job is read on each access and its declaration below is harmless.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val job = Job()

    @Inject
    lateinit var mPlacesStorage: PlacesStorage

    @Inject
    lateinit var placeCategoriesStorage: PlaceCategoriesStorage

    private var locationManager: LocationManager? = null

    /**
     * Both stay null until requestUpdates finishes loading, and updateDistances skips any list
     * that is still null.
     */
    private var places: List<Place>? = null
    private var placeCategories: List<PlaceCategoryItem>? = null

    @SuppressLint("MissingPermission")
    fun requestUpdates() {

        Timber.d("requestUpdated()")

        // Loads the lists on IO; the nested launch, a child of this coroutine, then switches to
        // Main to use the LocationManager only after both lists are in place.
        launch(Dispatchers.IO) {
            places = mPlacesStorage.getAll()
            placeCategories = placeCategoriesStorage.getRootCategories()

            launch(Dispatchers.Main) {

                if (locationManager == null) {
                    locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                }
                if (locationManager != null) {

                    try {

                        // only with the fine location permission granted
                        if (ContextCompat.checkSelfPermission(this@LocationService, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            // try to find some location
                            val location: Location? = locationManager!!.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                            // Distances are written at once from the cached fix, which may be
                            // null; in that case every entry is stored as -1 until GPS reports.
                            updateDistances(location)

                            // gets most accurate location, very greedy...
                            locationManager!!.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    5000,
                                    10f,
                                    this@LocationService
                            )
                        }

                    } catch (e: Exception) {
                        // On a device without the GPS provider, requestLocationUpdates throws; the
                        // error is logged and the distances stay as last written.
                        Timber.e(e, "no GPS on device")
                    }

                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        Timber.d("onCreate()")

        super.onCreate()

        App.component.run {
            mPlacesStorage = placesStorageProvider.get()
            placeCategoriesStorage = placeCategoriesStorageProvider.get()
        }
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")

        job.cancelChildren()

        Timber.d("stop()")

        // Updates are removed only while the fine location permission is still granted.
        if ((locationManager != null) && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager!!.removeUpdates(this)
        }

        stopSelf()

        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) = updateDistances(location)

    private fun updateDistances(location: Location?) {
        // Only one call at a time builds the lists below.
        synchronized(this) {

            Timber.d("onLocationChanged()")

            // A null location gives 0.0, 0.0 here, but those coordinates are never used because
            // every distance is then set to -1.
            var (latitude, longitude) = if (location != null) {
                location.latitude to location.longitude
            } else {
                0.0 to 0.0
            }

            // distanceBetween writes the distance in metres into results[0]; the array is reused,
            // and each iteration overwrites it before reading it.
            val results = FloatArray(3)

            // update places distances
            places?.let { places ->

                val placeIds = ArrayList<Long>()
                val distances = ArrayList<Float>()

                // placeIds and distances grow in step, so index i of one pairs with index i of the
                // other; for places A and B at 120 m and 3400 m, the storage gets [A, B] and
                // [120.0, 3400.0].
                for (place in places) {
                    if (location == null) {
                        results[0] = -1f
                    } else {
                        Location.distanceBetween(
                                latitude,
                                longitude,
                                place.lat,
                                place.lon,
                                results
                        )
                    }
                    placeIds.add(place.placeId)
                    distances.add(results[0])
                }

                // The database write runs on IO, off the caller's thread.
                launch(Dispatchers.IO) {

                    mPlacesStorage.updatePlacesLocations(
                            placeIds,
                            distances
                    )
                }
            }

            // update place categories distances
            placeCategories?.let { categories ->

                val placeCategoryIds = mutableListOf<Long>()
                val distances = mutableListOf<Float>()

                // Categories use their centre point, so a category's distance is measured to that
                // centre, not to its nearest place.
                for (placeCategory in categories) {
                    if (location == null) {
                        results[0] = -1f
                    } else {
                        Location.distanceBetween(
                                latitude,
                                longitude,
                                placeCategory.centerLat,
                                placeCategory.centerLon,
                                results
                        )
                    }
                    placeCategoryIds.add(placeCategory.placeCategoryId)
                    distances.add(results[0])
                }

                launch(Dispatchers.IO) {

                    placeCategoriesStorage.updatePlaceCategoriesLocations(
                            placeCategoryIds,
                            distances
                    )
                }
            }
        }
    }

    override fun onProviderDisabled(provider: String) {
        Timber.d("onProviderDisabled()")

        // clear distances, because location is now invalid
        updateDistances(null)
    }

    override fun onProviderEnabled(provider: String) {
        Timber.d("onProviderEnabled()")

        // Only GPS coming back re-runs requestUpdates, which reloads both lists and subscribes
        // again.
        if (provider == LocationManager.GPS_PROVIDER) {
            requestUpdates()
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand()")

        requestUpdates()
        return Service.START_NOT_STICKY or Service.START_REDELIVER_INTENT
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        Timber.d("onStatusChanged()")
    }
}
