/*
 * Feeds the main settings view from stored preferences. It reads values away from the main thread
 * and hands them to the view in jobs launched on the main dispatcher within the presenter's own
 * scope. It also reports the update data manager as its attached repository, flagging it as
 * loading on each query.
 */
package cz.garravik.app.ui.main_settings

import cz.garravik.app.ui.FragmentPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedEventsBus
import app.result.BaseRepository
import app.update.UpdateDataManager
import app.place.category.dao.PlaceCategoriesStorage
import app.settings.PreferencesSource
import app.mainsettings.view.ShowLastPublishedAtJob
import app.mainsettings.view.ShowPreferencesJob
import app.mainsettings.view.MainSettingsView
import timber.log.Timber
import javax.inject.Inject

class MainSettingsPresenter @Inject constructor(
    private val placeCategoriesStorage: PlaceCategoriesStorage,
    val settingsStorage: PreferencesSource,
    val updateDataManager: UpdateDataManager,
    val updatedEventsBus: UpdatedEventsBus,
    val updatedDataBus: UpdatedDataBus
) : FragmentPresenter<MainSettingsView>() {
    /**
     * Each call marks the manager as loading, as the resume check wants.
     */
    override fun getAttachedManagers(): List<BaseRepository> {
            updateDataManager.loading = true

            return listOf(updateDataManager)
        }

    fun loadRootPlaceType() {
        // Read before the coroutine starts, so the id is taken on the calling thread.
        val rootPlaceCategoryId = settingsStorage.rootPlaceId

        launch {
            try {
                // The !! turns a missing category into an exception, which the catch below only
                // logs, so the view keeps whatever root place type it showed before.
                val rootPlaceCategory =
                    placeCategoriesStorage.getPlaceCategory(rootPlaceCategoryId)!!

                val rootPlaceCategoryTitle = rootPlaceCategory.title

                launch(Dispatchers.Main) {
                    view?.showRootPlaceType(rootPlaceCategoryTitle)
                }
            } catch (e: Throwable) {
                Timber.e("Error loading root place type")
            }
        }
    }

    fun refreshPreferences() {
        launch(context = Dispatchers.IO) {
            val updateShowNotificationValue = settingsStorage.updateShowNotification
            val updateVibrateValue = settingsStorage.updateVibrate
            val showPastEventsValue = settingsStorage.showPastEvents

            // View updates are launched in the presenter's own scope
            this@MainSettingsPresenter.launch(context = Dispatchers.Main) {
                ShowPreferencesJob(this@MainSettingsPresenter, updateShowNotificationValue, updateVibrateValue, showPastEventsValue)()
            }

            // Read after the first job is launched, so the toggles can reach the view before the
            // last published time does; each value goes to the view in its own main-thread job.
            val lastPublishedAt = settingsStorage.lastRevisionPublishedAt

            this@MainSettingsPresenter.launch(context = Dispatchers.Main) {
                ShowLastPublishedAtJob(this@MainSettingsPresenter, lastPublishedAt)()
            }
        }
    }
}
