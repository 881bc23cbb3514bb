/*
 * Loads every place and every category off the main thread, links each place to its category and,
 * if the server config enables it, to the schedules running at the current revision. It then hands
 * the list to the view on the main thread. Any failure in loading shows the view's empty state
 * instead. Toggling location flips a stored preference and updates the view's loading state.
 */
package cz.garravik.app.ui.map

import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.config.ServerConfig
import app.place.category.dao.PlaceCategoriesStorage
import app.event.dao.ScheduleDao
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import app.map.check.PlacesMapView
import app.config.DateFormats
import cz.garravik.app.App
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PlacesMapPresenter @Inject constructor(
    private val placesStorage: PlacesStorage,
    private val placeCategoriesStorage: PlaceCategoriesStorage,
    private val rootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    private val eventsStorage: ScheduleDao,
    val settingsStorage: PreferencesSource,
    private val updatedDataBus: UpdatedDataBus,
    val app: App
) : FragmentPresenter<PlacesMapView>() {

    fun loadPlaces() {
        launch(Dispatchers.IO) {
            try {
                val placesList = placesStorage.getAll()
                val categories = placeCategoriesStorage.getAll()

                placesList.forEach {
                    // Matches by id and takes the first hit, leaving the category null when none
                    // matches.
                    it.category = categories.firstOrNull { placeCat ->
                        placeCat.placeCategoryId == it.categoryId
                    }

                    // Events are attached only when the map shows them
                    it.events = if (ServerConfig.showEventsOnMap) {
                        eventsStorage.findSchedulesOfPlaceRunningAt(
                            it.placeId,
                            DateFormats.getCurrentRevision(app)
                        )
                    } else {
                        null
                    }
                }

                // View calls are switched back to the main dispatcher, and `view?` drops the
                // result if no view is attached.
                launch(Dispatchers.Main) {
                    view?.showPlaces(placesList)
                }
            } catch (e: Throwable) {
                if (Timber.treeCount() > 0) Timber.e(e, "Can't query places")
                launch(Dispatchers.Main) { view?.showEmptyState() }
            }
        }
    }


    fun toggleMyLocation() {
        val setting = settingsStorage.myLocationEnabled
        settingsStorage.myLocationEnabled = !setting

        // Passes the new value, so switching from off to on calls setLoading(true).
        view?.setLoading(!setting)
    }
}
