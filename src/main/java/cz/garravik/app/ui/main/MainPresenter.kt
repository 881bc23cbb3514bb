package cz.garravik.app.ui.main

import android.support.v4.media.session.MediaSessionCompat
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
import app.settings2.PreferencesSource
import app.ui.main.EventTypeFilterView
import javax.inject.Inject

class MainPresenter @Inject constructor(
    private val eventsStorage: ScheduleDao,
    private val settingsStorage: PreferencesSource,
    private val placesStorage: PlacesStorage,
    private val placeCategoriesStorage: PlaceCategoriesStorage,
    private val eventCategoriesStorage: EventCategoriesSource,
    private val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
    private val configParamsStorage: ConfigSource,
    private val app: App,
    closeActivityBus: CloseActivityBus
) : BaseActivityPresenter<EventTypeFilterView>(closeActivityBus) {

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
            get() = MediaSessionCompat.U(flags, 1)
        val isHidden: Boolean
            get() = MediaSessionCompat.U(flags, 8)

        companion object
    }

    /**
     * Starts empty, so readers see no sections until it is assigned.
     */
    var sections: List<Section> = emptyList()
}
