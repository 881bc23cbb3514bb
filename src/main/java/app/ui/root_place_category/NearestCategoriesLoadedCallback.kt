/*
 * Builds the mixed row list for the category screen from a pair of nearest and all categories,
 * then gives it to the presenter's view. When nearby categories exist, each group gets a header
 * row whose title comes from the app's string resources. Otherwise only the full list is shown,
 * with no headers.
 */
package app.ui.root_place_category

import app.place.category.PlaceCategoryItem as PlaceCategory
import app.ui.root_place_category.list.RootPlaceCategoryListItem
import app.ui.root_place_category.list.RootPlaceHeaderItem
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryPresenter
import cz.upol.dod.R

/**
 * Bound reference to [RootPlaceCategoryPresenter]'s `onRootPlaceCategoriesLoaded(Pair)`:
 * the first list holds the nearest categories, the second all of them.
 */
class NearestCategoriesLoadedCallback(private val presenter: RootPlaceCategoryPresenter) :
    Function1<Pair<List<PlaceCategory>, List<PlaceCategory>>, Unit> {

    override fun invoke(categories: Pair<List<PlaceCategory>, List<PlaceCategory>>) {
        // The list holds Any because header rows and category rows share it, and the adapter tells
        // them apart by their class.
        val items = arrayListOf<Any>()
        // Example: first = [A] and second = [A, B] gives nearest header, A, all header, A, B. If
        // first is empty, the result is just A, B.
        if (categories.first.isNotEmpty()) {
            val nearestHeader = presenter.app.getString(R.string.nearest_root_place_categories_header)
            items.add(RootPlaceHeaderItem(nearestHeader))
            items.addAll(categories.first.map {
                RootPlaceCategoryListItem(
                    it.placeCategoryId,
                    it.title
                )
            })
            val allHeader = presenter.app.getString(R.string.nearest_root_place_categories_header_all)
            items.add(RootPlaceHeaderItem(allHeader))
            items.addAll(categories.second.map {
                RootPlaceCategoryListItem(
                    it.placeCategoryId,
                    it.title
                )
            })
        } else {
            items.addAll(categories.second.map {
                RootPlaceCategoryListItem(
                    it.placeCategoryId,
                    it.title
                )
            })
        }
        presenter.view?.showCategories(items.toList())
    }
}
