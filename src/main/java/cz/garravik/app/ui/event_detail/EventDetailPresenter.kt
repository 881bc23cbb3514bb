package cz.garravik.app.ui.event_detail

import app.events.bus.CloseActivityBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.event.EventItem
import app.config.db.ConfigSource
import app.event.db.EventCategoriesSource
import app.event.dao.ScheduleDao
import app.places.dao.PlacesStorage
import app.settings2.PreferencesSource
import app.ui.eventdetail.EventDetailView
import cz.garravik.app.ui.BaseActivityPresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import w.a.c2.o
import w.a.n0

class EventDetailPresenter @Inject constructor(
        val eventsStorage: ScheduleDao,
        val configParamsStorage: ConfigSource,
        val placesStorage: PlacesStorage,
        val eventCategoriesStorage: EventCategoriesSource,
        val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
        val settingsStorage: PreferencesSource,
        closeActivityBus: CloseActivityBus
) : BaseActivityPresenter<EventDetailView>(closeActivityBus) {

    /**
     * Holds the last value passed to onEventLoaded, null included.
     */
    var event: EventItem? = null

    fun onEventLoaded(event: EventItem?) {
        this.event = event
        if (event != null) {
            // Reads the location setting in one coroutine, then shows the event from a nested one
            launch(n0.b_3) {
                val showmylocation = settingsStorage.isMyLocationEnabled()
                launch(o.b) {
                    // The view is read again when the inner coroutine runs, so if it has detached
                    // by then, the call is skipped.
                    view?.showEventDetails(event, showmylocation)
                }
            }
        } else {
            // A null event is reported to the view as an error.
            view?.showError(NullPointerException("Event is null"))
        }
    }

}
