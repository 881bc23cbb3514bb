/*
 * View contract for a tab showing places and organizations, time labels, an item detail and
 * refresh state.
 */
package app.staticinfo

import app.ui.MainTabView
import app.config.ConfigItem
import app.organization.OrganizationItem
import app.place.category.PlaceCategoryItem

interface StaticInfoView : MainTabView {
    /**
     * Both progress values default to 0 when only the flag is given.
     */
    fun setLoadingState(loading: Boolean, totalProgress: Int = 0, currentProgress: Int = 0)

    fun showItems(rootCategory: PlaceCategoryItem?, organizations: List<OrganizationItem>)
    fun setTimeLabels(labels: Array<String>?)


    fun showDetail(item: ConfigItem?)
    fun setRefreshing(isRefreshing: Boolean)
}
