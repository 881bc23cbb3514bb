/*
 * Screen contract that adds starting the location service to the category view.
 */
package app.ui.root_place_category

import app.ui.BaseView

interface RootPlaceCategoryScreen : BaseView, RootPlaceCategoryView {
    fun startLocationService()
}
