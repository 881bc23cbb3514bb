package app.staticinfo

import cz.garravik.app.ui.static_info.StaticInfoPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//region Organizations

// Loads the root place category and the organizers of its places and hands them to the view
suspend fun StaticInfoPresenter.loadOrganizersAndSponsors() {

    // Both lookups use the same root place category, so category and organizers match.
    val rootPlaceId = settingsStorage.rootPlaceId
    val rootCategory = placeCategoriesStorage.getPlaceCategory(rootPlaceId)
    val organizers = organizationsStorage.getOrganizationsOfPlaceCategory(rootPlaceId)

    // View calls run on the main thread; a detached view is skipped.
    withContext(Dispatchers.Main) {
        view?.showItems(rootCategory, organizers)
    }
}

//endregion
