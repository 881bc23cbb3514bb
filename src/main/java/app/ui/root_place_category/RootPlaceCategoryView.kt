/*
 * Operations the category screen offers for errors, rows and loading.
 */
package app.ui.root_place_category

interface RootPlaceCategoryView {
    fun showError(throwable: Throwable)
    fun showCategories(categories: List<Any>)

    fun hideLoading()
}
