/*
 * Declares a fragment presenter with an empty body. It exposes the schedule, preferences and
 * places storages as properties, while the two buses and the App instance are constructor
 * arguments only and go unused here.
 */
package cz.garravik.app.ui.places_list

import cz.garravik.app.App
import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.event.dao.ScheduleDao
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject

class PlacesListPresenter @Inject
constructor(
    updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    val eventsStorage: ScheduleDao,
    val settingsStorage: PreferencesSource,
    val placesStorage: PlacesStorage,
    updatedDataBus: UpdatedDataBus,
    app: App
) : FragmentPresenter<Any>() {


}
