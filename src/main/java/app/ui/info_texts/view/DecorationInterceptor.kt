package app.ui.info_texts.view

import app.ui.detail.IconItem
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import kotlinx.android.synthetic.main.fragment_info.*

class DecorationInterceptor(private val fragment: InfoFragment) : EpoxyController.Interceptor {

    override fun intercept(models: MutableList<EpoxyModel<*>>) {
        // IconItem models are the list's rows, and dividers are drawn only while at least one is
        // present.
        val iconItems = models.filterTo(mutableListOf()) { it is IconItem }

        if (iconItems.isNotEmpty()) {
            if ((0 until fragment.recycler.itemDecorationCount).none { fragment.recycler.getItemDecorationAt(it) === fragment.dividerDecoration }) {
                fragment.recycler.addItemDecoration(fragment.dividerDecoration)
            }
        } else {
            // Only the divider goes; the item spacing stays.
            fragment.recycler.removeItemDecoration(fragment.dividerDecoration)
        }
    }
}
