package app.staticinfo

import cz.garravik.app.ui.static_info.StaticInfoPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//region Organizations

// Loads the root place category and the organizers for the current day and hands them to the view
suspend fun StaticInfoPresenter.loadOrganizersAndSponsors() {

    // Both lookups use the same day, so category and organizers match.
    val day = settingsStorage.getCurrentDay()
    val rootCategory = placeCategoriesStorage.getPlaceCategory(day)
    val organizers = organizationsStorage.getNotesForEvent(day)

    // View calls run on the main thread; a detached view is skipped.
    withContext(Dispatchers.Main) {
        view?.showItems(rootCategory, organizers)
    }
}

//endregion
