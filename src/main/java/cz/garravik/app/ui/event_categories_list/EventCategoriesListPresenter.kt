/*
 * Presenter with an untyped view that only holds the preferences and event-category sources and
 * defines no methods.
 */
package cz.garravik.app.ui.event_categories_list

import app.event.db.EventCategoriesSource
import app.settings.PreferencesSource
import cz.garravik.app.ui.FragmentPresenter
import javax.inject.Inject

class EventCategoriesListPresenter @Inject constructor(
        val settingsStorage: PreferencesSource,
        val eventCategoriesStorage: EventCategoriesSource
) : FragmentPresenter<Any>()
