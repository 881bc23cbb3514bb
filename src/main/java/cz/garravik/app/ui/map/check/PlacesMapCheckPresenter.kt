package cz.garravik.app.ui.map.check

import cz.garravik.app.ui.FragmentPresenter
import lib.app.core.storage.settings.SettingsStorage
import lib.app.core.ui.map.check.PlacesMapCheckView
import javax.inject.Inject

/**
 * Adds no behaviour to FragmentPresenter and only exposes the injected settings storage.
 */
class PlacesMapCheckPresenter @Inject constructor(
    val settingsStorage: SettingsStorage
) : FragmentPresenter<PlacesMapCheckView>() {
}
