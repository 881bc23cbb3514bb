/*
 * Gives the bottom sheet a fragment presenter holding category storage, preferences and the app,
 * with an untyped view and no logic of its own.
 */
package cz.garravik.app.ui.root_place_type_selector.bottom_sheet

import cz.garravik.app.App
import cz.garravik.app.ui.FragmentPresenter
import app.place.category.dao.PlaceCategoriesStorage
import app.settings.PreferencesSource
import javax.inject.Inject

class RootPlaceSheetPresenter @Inject constructor(
    val placeCategoriesStorage: PlaceCategoriesStorage,
    val settingsStorage: PreferencesSource,
    val app: App
) :
    FragmentPresenter<Any>()
