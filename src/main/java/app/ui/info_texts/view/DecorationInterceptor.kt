package app.ui.info_texts.view

import app.ui.detail.IconItem
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import kotlinx.android.synthetic.main.fragment_info.*

class DecorationInterceptor(private val fragment: InfoFragment) : EpoxyController.Interceptor {

    override fun intercept(models: MutableList<EpoxyModel<*>>) {
        // IconItem models act as headers, and dividers are drawn only while at least one is
        // present.
        val headers = models.filterTo(mutableListOf()) { it is IconItem }

        if (headers.isNotEmpty()) {
            if (fragment.recycler.itemDecorationCount == 0) {
                fragment.recycler.addItemDecoration(fragment.dividerDecoration)
            }
        } else {
            fragment.recycler.apply {
                // Removing at index 0 until none remain clears every decoration, not only the
                // divider.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
            }
        }
    }
}
