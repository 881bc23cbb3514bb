/*
 * Loads schedule events for a list screen and hands them to its view, either as a paged list or as
 * a whole list from an observed query. Callers set placeId, favoritesOnly, categoryFilterId and
 * pagingEnabled, then call loadEvents. loadEvents picks a query from those fields, the
 * show-past-events setting and the server's filter mode. Each load clears the previous
 * subscriptions and subscribes again to three update buses, so any data, event or root
 * place/category change starts a fresh load. Results reach the main thread through
 * onEventsLoadedPaging or onEventsLoaded, and filterEventsByTime moves the events in progress
 * right after the ended ones.
 */
package cz.garravik.app.ui.events_list

import androidx.paging.PagedList
import androidx.paging.toFlowable
import cz.garravik.app.App
import app.events.bus.UpdatedDataBus
import app.events.bus.UpdatedEventsBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.config.DateFormats
import app.config.ServerConfig
import app.event.EventWithPlaceImages
import app.event.db.EventCategoriesSource
import app.event.dao.ScheduleDao
import app.category.dao.EventCategoryJoinDao
import app.event.detail.CategoryColorsLoader
import app.event.detail.EventListItemMapper
import app.event.detail.EventsListView
import app.event.detail.EventsWithPlacesMapper
import app.event.detail.eventsLoaded
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import cz.garravik.app.ui.FragmentPresenter
import app.events.list.EventListItem
import cz.upol.dod.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EventsListPresenter @Inject
constructor(private val eventsStorage: ScheduleDao,
            private val settingsStorage: PreferencesSource,
            private val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
            val placesStorage: PlacesStorage,
            val eventsWithCategoriesStorage: EventCategoryJoinDao,
            val eventCategoriesStorage: EventCategoriesSource,
            private val updatedEventsBus: UpdatedEventsBus,
            private val updatedDataBus: UpdatedDataBus,
            val app: App) : FragmentPresenter<EventsListView>() {
    var placeId: Long? = null
    var pagingEnabled = true
    // Set back to false after each non-paged load finishes in onEventsLoaded, so it must be set
    // again before every loadEvents that needs it.
    var filterWholeDay = false
    var rootTypeId: Long? = null
    // The last paged list shown; its loadedCount sizes the first load of the next paged reload.
    protected var pagedEvents: PagedList<EventListItem>? = null
    var categoryFilterId: Long? = null
    var favoritesOnly = false

    fun loadEvents() {
        // Clearing first disposes the bus subscriptions and query streams of any earlier call.
        // Without it, each reload started from a bus callback would add another set of listeners
        // and leave old streams running.
        disposables.clear()
        // Enable events refresh on place or category change
        subscribeToBus(updatedRootPlaceCategoryBus, false) {
            // A root place or category change also drops rootTypeId and shows a loading state
            // before reloading.
            view?.showPageState(R.string.events_loading, false)
            rootTypeId = null
            loadEvents()
        }
        subscribeToBus(updatedEventsBus, false) { this.loadEvents() }
        subscribeToBus(updatedDataBus, false) { this.loadEvents() }
        if (pagingEnabled) {
            try {
                launch(Dispatchers.IO) {
                    val placeId = placeId
                    // A place id takes precedence over the filter mode. Inside it, favoritesOnly
                    // chooses the favorite queries, and showPastEvents decides whether the query
                    // is limited to events ending after the current revision.
                    val events =
                            if (placeId != null) {
                                // Load events of the specified place
                                val showPast = settingsStorage.showPastEvents
                                val timePeriod = DateFormats.getCurrentRevision(app.applicationContext)
                                if (favoritesOnly) {
                                    //Loading favorites events, time period does not matter when showing past events
                                    if (showPast) eventsStorage.pageFavoriteSchedulesOfPlace(placeId)
                                    else eventsStorage.pageFavoriteSchedulesOfPlaceEndingAfter(timePeriod, placeId)
                                } else {
                                    if (showPast) eventsStorage.pageSchedulesOfPlace(placeId)
                                    else eventsStorage.pageSchedulesOfPlaceEndingAfter(timePeriod, placeId)
                                }
                            } else {
                                // The query depends on whether ServerConfig.eventFilterMode equals
                                // placeFilterMode, equals categoryFilterMode, or neither. The
                                // non-paged branch below follows the same split.
                                if (ServerConfig.eventFilterMode == ServerConfig.placeFilterMode) {
                                    val showPast = settingsStorage.showPastEvents
                                    val currentRevision = DateFormats.getCurrentRevision(app.applicationContext)
                                    if (!favoritesOnly) {
                                        if (showPast) eventsStorage.pageSchedulesInPlaceFilter() else eventsStorage.pageSchedulesInPlaceFilterEndingAfter(currentRevision)
                                    } else {
                                        if (showPast) eventsStorage.pageFavoriteSchedules() else eventsStorage.pageFavoriteSchedulesEndingAfter(currentRevision)
                                    }
                                } else if (ServerConfig.eventFilterMode == ServerConfig.categoryFilterMode) {
                                    val currentRevision = DateFormats.getCurrentRevision(app.applicationContext)
                                    val showPast = settingsStorage.showPastEvents
                                    if (!favoritesOnly) {
                                        if (showPast) eventsStorage.pageSchedulesInCategoryFilter() else eventsStorage.pageSchedulesInCategoryFilterEndingAfter(currentRevision)
                                    } else {
                                        // Favorites use the same queries here as in place filter
                                        // mode.
                                        if (showPast) eventsStorage.pageFavoriteSchedules() else eventsStorage.pageFavoriteSchedulesEndingAfter(currentRevision)
                                    }
                                } else {
                                    val showPast = settingsStorage.showPastEvents
                                    val currentRevision = DateFormats.getCurrentRevision(app.applicationContext)
                                    // In any other mode favoritesOnly is not consulted, and all
                                    // schedules are paged.
                                    if (showPast) eventsStorage.pageAllSchedules() else eventsStorage.pageSchedulesEndingAfter(currentRevision)
                                }
                            }

                    // Pages hold five items, and placeholders are enabled, so rows not yet loaded
                    // can stand as empty slots.
                    val config = PagedList.Config.Builder()
                            .setPageSize(5)
                            .setEnablePlaceholders(true)
                    if (pagedEvents != null) {
                        // Example: if the previous list had loaded 40 items, the reload asks for
                        // 40 in its first load instead of starting from five.
                        config.setInitialLoadSizeHint(pagedEvents!!.loadedCount)
                    }
                    // Order each page by time and turn the events into list items. The query has
                    // already left out ended events where it should, and a page keeps its size.
                    val pagedFactory = events
                            .mapByPage { filterEventsByTime(it, keepEnded = true) }
                            .mapByPage(EventsWithPlacesMapper(this@EventsListPresenter))
                            .map(EventListItemMapper::apply)
                    // Results are observed on the main thread, and the subscription goes into
                    // disposables so the next loadEvents disposes it. Errors are logged only when
                    // a Timber tree is planted, but they are always passed to the view.
                    pagedFactory.toFlowable(config.build())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    Consumer(::onEventsLoadedPaging),
                                    Consumer { error ->
                                        if (Timber.treeCount() > 0) {
                                            Timber.e(error, "Error querying events")
                                        }
                                        view?.showError(error)
                                    })
                            .let { disposables.add(it) }

                }
            } catch (error: Throwable) {
                if (Timber.treeCount() > 0) {
                    Timber.e(error, "Error creating events observable")
                }
                view?.showError(error)
            }

        } else {
            // Order of precedence for non-paged loads: placeId first, then categoryFilterId when
            // favorites are not requested, then the server filter mode.
            val disposable = if (placeId != null) {
                // Load events of the specified place
                if (favoritesOnly) {
                    eventsStorage.observeFavoriteSchedulesOfPlace(placeId!!)
                } else {
                    eventsStorage.observeSchedulesOfPlace(placeId!!)
                }
            } else if (categoryFilterId != null && !favoritesOnly) {
                // A category's own list, in any filter mode
                eventsStorage.observeSchedulesOfCategories(listOf(categoryFilterId!!))
            } else {
                if (ServerConfig.eventFilterMode == ServerConfig.placeFilterMode) {
                    if (!favoritesOnly) {
                        eventsStorage.observeSchedulesInPlaceFilter()
                    } else {
                        eventsStorage.observeFavoriteSchedules()
                    }
                } else if (ServerConfig.eventFilterMode == ServerConfig.categoryFilterMode) {
                        if (!favoritesOnly) {
                            eventsStorage.observeSchedulesInCategoryFilter()
                        } else {
                            eventsStorage.observeFavoriteSchedules()
                        }
                } else {
                    eventsStorage.observeAllSchedules()
                }
            }
            // Each emission of the observed query reaches onEventsLoaded on the main thread, so a
            // later database change delivers a new full list.
            disposable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            Consumer(::onEventsLoaded),
                            Consumer { error ->
                                if (Timber.treeCount() > 0)
                                    Timber.e(error, "Error querying events")
                                view?.showError(error)
                            })
                    .run { disposables.add(this) }
        }
    }

    private fun onEventsLoaded(events: List<EventWithPlaceImages>) {
        // Filtering and mapping run off the main thread; eventsLoaded shows the items on Main,
        // and the filterWholeDay reset follows.
        launch(Dispatchers.IO) {
            eventsLoaded(this, events)
            withContext(Dispatchers.Main) {
                filterWholeDay = false
            }
        }
    }

    fun onEventClick(item: EventListItem) {
        view?.openEventDetail(item.id)
    }

    // Suspends while a CategoryColorsLoader built for categoryId and this presenter loads the
    // colors. This presenter is also passed to load.
    suspend fun loadCategoryColors(categoryId: Long) = CategoryColorsLoader(categoryId, this).load(this)

    fun onEventsLoadedPaging(paged: PagedList<EventListItem>) {
        pagedEvents = paged
        view?.showEventsPage(paged)
    }

    // When keepEnded is false, only events whose end lies after the current revision are kept. In
    // both cases the events in progress are then moved.
    fun filterEventsByTime(events: List<EventWithPlaceImages>, keepEnded: Boolean = settingsStorage.showPastEvents): List<EventWithPlaceImages> {
        //Filter events by end time, filter out events which have already ended
        if (Timber.treeCount() > 0) {
            Timber.d("filterEventsByTime()")
        }
        val filtered = ArrayList<EventWithPlaceImages>()
        // The current revision and each end time are both turned into milliseconds in the Prague
        // zone, so they are compared on one scale.
        val currentRevisionPragueMs = DateFormats.getCurrentRevision(app).getMilliseconds(DateFormats.pragueZone)
        // Filter out past events
        for (eventWithPlaces in events) {
            if (!keepEnded) {
                val endAtMs = eventWithPlaces.event.endAt.getMilliseconds(DateFormats.pragueZone)
                // Strict less-than, so an event ending exactly at the current revision counts as
                // ended and is dropped.
                if (currentRevisionPragueMs < endAtMs) {
                    filtered.add(eventWithPlaces)
                }
            } else {
                filtered.add(eventWithPlaces)
            }
        }
        // Move current events right behind the past ones
        val current = ArrayList<EventWithPlaceImages>()
        val past = ArrayList<EventWithPlaceImages>()
        // Sorts each kept event into one of two groups: current when start <= now < end, past when
        // end <= now. Events that start later go into neither list and keep their place.
        for (eventWithPlaces in filtered) {
            val start = eventWithPlaces.event.startAt
            val end = eventWithPlaces.event.endAt
            val currentRevision = DateFormats.getCurrentRevision(app)
            if (start.lteq(currentRevision) && currentRevision.lt(end)) {
                current.add(eventWithPlaces)
            } else if (!DateFormats.getCurrentRevision(app).lt(eventWithPlaces.event.endAt)) {
                past.add(eventWithPlaces)
            }
        }
        // Removes every element equal to a current event, so duplicates go too.
        filtered.removeAll(current)
        // Add current to the end of past events
        filtered.addAll(past.size, current)
        return filtered
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
