/*
 * Turns loaded place categories into list rows of id and title and gives them to the presenter's
 * view, if one is attached.
 */
package app.ui.root_place_category

import app.place.category.PlaceCategoryItem as PlaceCategory
import app.ui.root_place_category.list.RootPlaceCategoryListItem
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryPresenter

/**
 * Bound reference to [RootPlaceCategoryPresenter]'s `onRootPlaceCategoriesLoaded(List)`.
 */
class CategoriesLoadedCallback(private val presenter: RootPlaceCategoryPresenter) :
    Function1<List<PlaceCategory>, Unit> {

    override fun invoke(categories: List<PlaceCategory>) {
        // The safe call means a result that arrives with no view attached is dropped.
        presenter.view?.showCategories(
            categories.map {
                RootPlaceCategoryListItem(it.placeCategoryId, it.title)
            })
    }
}
