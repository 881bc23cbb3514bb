/*
 * Holds the category storage, preferences, app and close-bus dependencies for the root category
 * screen.
 */
package cz.garravik.app.ui.root_place_type_selector

import cz.garravik.app.App
import cz.garravik.app.ui.BaseActivityPresenter
import app.events.bus.CloseActivityBus
import app.place.category.dao.PlaceCategoriesStorage
import app.settings.PreferencesSource
import app.ui.root_place_category.RootPlaceCategoryScreen
import javax.inject.Inject

class RootPlaceCategoryPresenter @Inject constructor(
        val placeCategoriesStorage: PlaceCategoriesStorage,
        val settingsStorage: PreferencesSource,
        val app: App, closeActivityBus: CloseActivityBus
) :
    BaseActivityPresenter<RootPlaceCategoryScreen>(closeActivityBus) {
    /**
     * The activity sets this in onCreate before choosing which category stream to watch; it is
     * false until then.
     */
    var hasLocationPermission: Boolean = false
}
