/*
 * Presenter for the events overview screen, built through injection from category, event-category
 * join, preferences, schedule and places storages plus a root-place-category bus and the app; it
 * has no body, so its behavior comes from FragmentPresenter with an untyped view.
 */
package cz.garravik.app.ui.events_overview

import app.events.bus.UpdatedRootPlaceCategoryBus
import app.event.db.EventCategoriesSource
import app.event.dao.ScheduleDao
import app.category.dao.EventCategoryJoinDao
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import cz.garravik.app.App
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject

/**
 * Only the first five arguments are kept as public properties; the bus and the app are plain
 * constructor parameters.
 */
class EventsOverviewPresenter @Inject constructor(
        val eventCategoriesStorage: EventCategoriesSource,
        val eventsWithCategoriesStorage: EventCategoryJoinDao,
        val settingsStorage: PreferencesSource,
        val eventsStorage: ScheduleDao,
        val placesStorage: PlacesStorage,
        updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus,
        app: App): FragmentPresenter<Any>()
