/*
 * Holder for a header row. onBind casts itemView, so the inflated root must be a TextView.
 */
package app.ui.root_place_category.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun onBind(item: RootPlaceHeaderItem) = with(itemView as TextView) {
        text = item.title
    }

}
