package app.staticinfo

import app.ui.BaseView2
import app.config.ConfigItem
import app.organization.OrganizationItem
import app.place.category.PlaceCategoryItem

interface StaticInfoView : BaseView2 {
    /**
     * Progress values default to 0, so callers can pass only the loading flag.
     */
    fun setLoadingState(loading: Boolean, totalProgress: Int = 0, currentProgress: Int = 0)

    fun showItems(rootCategory: PlaceCategoryItem?, organizations: List<OrganizationItem>)
    /**
     * Null when no start/end period was found.
     */
    fun setTimeLabels(times: Array<String>?)


    fun showDetail(model: ConfigItem?)
    fun setRefreshing(isRefreshing: Boolean)
}
