/*
 * Loads one event by id on the IO dispatcher, attaching its place, place name and categories, then
 * hands it to onEventLoaded on the main dispatcher. onEventLoaded keeps the event and shows either
 * its details, with the location setting, or an error. Toggling the favourite and saving a note
 * both write through ScheduleDao and then call loadEvent, so the view refreshes from storage. The
 * kept event is what the note actions use, so they do nothing until a load has succeeded.
 */
package cz.garravik.app.ui.event_detail

import app.events.bus.CloseActivityBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.event.EventItem
import app.config.db.ConfigSource
import app.event.db.EventCategoriesSource
import app.event.dao.ScheduleDao
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import app.ui.event_detail.EventDetailView
import cz.garravik.app.ui.BaseActivityPresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
     * This is the latest loaded event. It is null before any load and after a lookup that found
     * nothing.
     */
    var event: EventItem? = null

    fun onEventLoaded(event: EventItem?) {
        this.event = event
        if (event != null) {
            // Reads the location setting in one coroutine, then shows the event from a nested one
            launch(Dispatchers.IO) {
                val showMyLocation = settingsStorage.myLocationEnabled
                launch(Dispatchers.Main) {
                    view?.showEventDetails(event, showMyLocation)
                }
            }
        } else {
            // A missing event is reported to the view as an error and is not shown.
            view?.showError(NullPointerException("Event is null"))
        }
    }

    /** Loads the event with its place and categories. */
    fun loadEvent(eventId: Long) {
        launch(Dispatchers.IO) {
            val event = eventsStorage.findScheduleById(eventId)?.apply {
                place = placesStorage.getPlace(placeId)
                placeName = place?.title
                // blockingFirst holds this IO thread until the categories stream emits once.
                categories = eventCategoriesStorage.observeCategoriesOfEvent(id).blockingFirst()
            }
            withContext(Dispatchers.Main) { onEventLoaded(event) }
        }
    }

    fun toggleFavourite(event: EventItem) {
        launch(Dispatchers.IO) {
            // The new value is the negation of the passed event's flag: true is written as false.
            eventsStorage.updateFavorite(event.id, !event.isFavorite)
            loadEvent(event.id)
        }
    }

    /** The note's add and edit buttons both ask for the note. */
    fun addCustomNote() {
        event?.let { view?.showCustomNoteDialog(it) }
    }

    fun editCustomNote() = addCustomNote()

    fun setEventCustomNote(note: String) {
        // With no event loaded the note is dropped.
        val event = event ?: return
        launch(Dispatchers.IO) {
            eventsStorage.updateCustomNote(event.id, note)
            loadEvent(event.id)
        }
    }

}
