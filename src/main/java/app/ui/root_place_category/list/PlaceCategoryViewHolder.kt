/*
 * Holder for one category row. It shows the name and sets a click listener, rebuilt on every bind,
 * that reports that row's id.
 */
package app.ui.root_place_category.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_root_place_type_selector.view.place

class PlaceCategoryViewHolder(itemView: View, val onClickListener: Function1<Long, Unit>) :
    RecyclerView.ViewHolder(itemView) {

    fun onBind(item: RootPlaceCategoryListItem) = with(itemView) {
        place.text = item.name
        place.setOnClickListener(PlaceCategoryClickListener(this@PlaceCategoryViewHolder, item))
    }

}
