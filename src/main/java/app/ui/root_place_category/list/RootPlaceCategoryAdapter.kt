/*
 * Shows a flat list of header and category rows in a RecyclerView. getItemViewType picks the row
 * kind from each item's class, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts both the holder and the item to that kind. Category holders receive
 * the constructor's click callback. Assigning items does not refresh the list by itself, so a
 * notify call must follow.
 */
package app.ui.root_place_category.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.upol.dod.R

class RootPlaceCategoryAdapter(private val onItemClick: Function1<Long, Unit>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()

    /**
     * Header rows map to 0 and category rows to 1. The same codes tie creation to binding.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is RootPlaceCategoryListItem -> VIEW_TYPE_CATEGORY
            items[position] is RootPlaceHeaderItem -> VIEW_TYPE_HEADER
            else -> TODO("Unsupported view type")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).onBind(items[position] as RootPlaceHeaderItem)
            VIEW_TYPE_CATEGORY -> (holder as PlaceCategoryViewHolder).onBind(items[position] as RootPlaceCategoryListItem)
            else -> Unit
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.root_place_header, parent, false))
            VIEW_TYPE_CATEGORY -> PlaceCategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_root_place_type_selector, parent, false),
                onItemClick
            )
            else -> TODO("Unsupported view type")
        }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CATEGORY = 1
    }

}
