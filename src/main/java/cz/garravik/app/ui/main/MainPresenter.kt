package cz.garravik.app.ui.main

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cz.garravik.app.App
import cz.garravik.app.ui.BaseActivityPresenter
import app.events.bus.CloseActivityBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.config.db.ConfigSource
import app.event.db.EventCategoriesSource
import app.event.dao.ScheduleDao
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import app.ui.main.PinnedSectionFilter
import app.ui.main.MainView
import app.ui.main.ShowFilterDialogCoroutine
import app.ui.main.UpdateFilterDataCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class MainPresenter @Inject constructor(
    private val eventsStorage: ScheduleDao,
    val settingsStorage: PreferencesSource,
    private val placesStorage: PlacesStorage,
    private val placeCategoriesStorage: PlaceCategoriesStorage,
    val eventCategoriesStorage: EventCategoriesSource,
    private val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    private val configParamsStorage: ConfigSource,
    private val app: App,
    closeActivityBus: CloseActivityBus
) : BaseActivityPresenter<MainView>(closeActivityBus) {

    /**
     * Holds an id with its display title and whether it is currently selected.
     */
    class TitledEntry(val id: Long, val title: String, val selected: Boolean)
    /**
     * One main screen section; fragmentFactory may return null, so callers must cope with no
     * fragment.
     */
    class Section(
        val titleRes: Int,
        val iconRes: Int,
        val colorRes: Int,
        val flags: Int,
        val fragmentFactory: Function0<Fragment?>
    ) {
        /**
         * Derived from flags on every read, so changing flags' meaning changes both flags below.
         */
        val isPinned: Boolean
            get() = (flags and 1) != 0
        val isHidden: Boolean
            get() = (flags and 8) != 0

        /** The tag of the section's fragment. */
        val id: Int
            get() = titleRes
        /** The section that Back returns to. */
        val isBackTarget: Boolean
            get() = PinnedSectionFilter(this)
        /** The section shown after a recreation that saved no tab. */
        val isSelectedByDefault: Boolean
            get() = PinnedSectionFilter(this)

        companion object
    }

    /**
     * Starts empty, so readers see no sections until it is assigned.
     */
    var sections: List<Section> = emptyList()

    /** Runs before the layout exists, so there is nothing to show yet; the tabs come with onTabsLoaded. */
    fun onCreate() {
    }

    fun onTabsLoaded(tabs: List<Section>) {
        sections = tabs
        view?.showSections(tabs)
    }

    /** Shows the section and themes the screen with its colour. */
    fun onSectionSelectedAtIndex(index: Int) {
        val section = sections[index]
        view?.showSection(section)
        view?.setAccentColor(ContextCompat.getColor(app, section.colorRes))
    }

    /** The event types are the event categories, picked in the filter dialog. */
    fun onShowEventTypePickerRequested() = onShowFilterDialogRequested()

    fun onShowFilterDialogRequested() {
        launch(Dispatchers.IO) { ShowFilterDialogCoroutine(this@MainPresenter).run(this) }
    }

    /** Stores the event categories chosen in the filter dialog. */
    fun onFilterCategoriesSelected(ids: List<Long>) {
        launch(Dispatchers.IO) { UpdateFilterDataCoroutine(this@MainPresenter, ids).run() }
    }
}
