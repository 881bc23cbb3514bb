package cz.garravik.app.ui.main_settings

import cz.garravik.app.ui.FragmentPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedEventsBus
import app.result.BaseRepository
import app.update.UpdateDataManager
import app.place.category.dao.PlaceCategoriesStorage
import app.settings2.PreferencesSource
import app.mainsettings.view.MainSettingsView
import timber.log.Timber
import javax.inject.Inject

class MainSettingsPresenter @Inject constructor(
    private val placeCategoriesStorage: PlaceCategoriesStorage,
    private val settingsStorage: PreferencesSource,
    private val updateDataManager: UpdateDataManager,
    private val updatedEventsBus: UpdatedEventsBus,
    private val updatedDataBus: UpdatedDataBus
) : FragmentPresenter<MainSettingsView>() {
    /**
     * Reading this property marks the manager as loading each time it is accessed, not just once.
     */
    override val attachedManagers2: List<BaseRepository>
        get() {
            updateDataManager.setLoading(true)

            return listOf(updateDataManager)
        }

    fun loadRootPlaceType() {
        val rootPlaceCategoryId = settingsStorage.getRootPlaceId()

        launch {
            try {
                // Throws if no category has the stored id; the catch below then logs and leaves
                // the view unchanged.
                val rootPlaceCategory =
                    placeCategoriesStorage.getPlaceCategory(rootPlaceCategoryId)!!

                val rootPlaceCategoryTitle = rootPlaceCategory.title

                // View calls are made only on the main thread.
                launch(Dispatchers.Main) {
                    view?.showRootPlaceType(rootPlaceCategoryTitle)
                }
            } catch (e: Throwable) {
                Timber.e("Error loading root place type")
            }
        }
    }

    fun refreshPreferences() {
        // Preference reads run on the IO dispatcher to keep storage access off the main thread.
        launch(context = Dispatchers.IO) {
            val updateShowNotificationValue = settingsStorage.isUpdateShowNotification()
            val updateVibrateValue = settingsStorage.isUpdateVibrate()
            val showPastEventsValue = settingsStorage.isShowPastEvents()

            // View updates are launched in the presenter's own scope
            this@MainSettingsPresenter.launch(context = Dispatchers.Main) {
                view?.loadPreferences(updateShowNotificationValue, updateVibrateValue, showPastEventsValue)
            }

            // Read after the first view update is posted, so the view can show the flags before
            // the published time arrives.
            val lastHasRevisionAvailablePublishedAt = settingsStorage.getLastRevisionPublishedAt()

            this@MainSettingsPresenter.launch(context = Dispatchers.Main) {
                view?.loadLastPublishedAt(lastHasRevisionAvailablePublishedAt)
            }
        }
    }
}
