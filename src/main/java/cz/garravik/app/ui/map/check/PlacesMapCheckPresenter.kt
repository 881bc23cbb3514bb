package cz.garravik.app.ui.map.check

import cz.garravik.app.ui.FragmentPresenter
import app.settings.PreferencesSource
import app.map.check.view.MapCheckFragmentView
import javax.inject.Inject

/**
 * Adds no behaviour to FragmentPresenter and only exposes the injected settings storage.
 */
class PlacesMapCheckPresenter @Inject constructor(
    val settingsStorage: PreferencesSource
) : FragmentPresenter<MapCheckFragmentView>() {
}
