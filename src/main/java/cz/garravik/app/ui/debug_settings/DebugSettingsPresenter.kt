/*
 * Presenter for the debug settings screen. It holds the preferences source, three update buses and
 * the app. bindSettings copies seven stored flags into the attached view in one call.
 */
package cz.garravik.app.ui.debug_settings

import app.events.bus.QuestionnaireUpdatedBus
import app.events.bus.UpdatedEventsBus
import app.events.bus.UpdatedPlacesBus
import app.settings.PreferencesSource
import app.debugsettings.DebugSettingsView
import cz.garravik.app.App
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject

class DebugSettingsPresenter @Inject constructor(
        val settingsStorage: PreferencesSource,
        val updatedEventsBus: UpdatedEventsBus,
        val updatedPlacesBus: UpdatedPlacesBus,
        val updatedQuestionnaireBus: QuestionnaireUpdatedBus,
        val app: App
) : FragmentPresenter<DebugSettingsView>() {

    /**
     * The flags are passed by position, so their order must match showSettings' parameters.
     * Without an attached view nothing happens.
     */
    fun bindSettings() {
        view?.showSettings(
            settingsStorage.isSpecialQuestionnaire,
            settingsStorage.isDebugMainLogEnabled,
            settingsStorage.isDebugNetworkLogEnabled,
            settingsStorage.isDebugNetworkLogBodyEnabled,
            settingsStorage.isDebugModeEnabled,
            settingsStorage.isDebugLogNonFatals,
            settingsStorage.isDebugFakeTimeEnabled
        )
    }
}
