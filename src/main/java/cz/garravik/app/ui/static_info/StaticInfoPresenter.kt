package cz.garravik.app.ui.static_info

import cz.garravik.app.App
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.config.db.ConfigSource
import app.dao.organization.OrganizationDao
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import app.staticinfo.loadOrganizersAndSponsors
import app.staticinfo.StaticInfoView
import app.staticinfo.UpdateStartEndTimeJob

class StaticInfoPresenter @Inject constructor(
    val configParamsStorage: ConfigSource,
    val placesStorage: PlacesStorage, val settingsStorage: PreferencesSource,
    val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    val updatedDataBus: UpdatedDataBus,
    val app: App,
    val placeCategoriesStorage: PlaceCategoriesStorage,
    val organizationsStorage: OrganizationDao
) :
    FragmentPresenter<StaticInfoView>() {
    var loadedConfigKeys = mutableSetOf<String>()

    fun loadConfigParams(keys: List<String>) {
        // The lookup runs on the IO dispatcher; only the hand-off to the view switches to Main.
        launch(context = Dispatchers.IO) {
            val params = configParamsStorage.getConfigParams(keys)
            // Hand the loaded parameters to the view on the main thread
            launch(Dispatchers.Main) {
                // The view is read when results arrive. If it is null by then, each loaded
                // parameter is silently dropped.
                params.forEach { view?.showDetail(it) }
            }
        }
    }

    /**
     * Starts UpdateStartEndTimeJob (the root place category's opening times) on the IO dispatcher
     * within the presenter's own scope.
     */
    fun loadStartEndTimes() {
        launch(Dispatchers.IO) { UpdateStartEndTimeJob(this@StaticInfoPresenter).run(this) }
    }

    /**
     * Starts the organizers' load on the IO dispatcher within the presenter's own scope.
     */
    fun loadOrganizers() {
        launch(Dispatchers.IO) { loadOrganizersAndSponsors() }
    }
}
