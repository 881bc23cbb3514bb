/*
 * Shows a mixed grid of places and event categories in a RecyclerView. getItemViewType maps each
 * item to code 0 for a place or 1 for a category. onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder casts both back and calls the matching private bind extension.
 * Both kinds send clicks to the same optional callback. Assigning items does not notify the
 * adapter by itself.
 */
package app.ui.event_detail.next_program_list

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerConfig
import cz.garravik.app.utils.formatDistance
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.inflate
import cz.garravik.app.utils.isValidDistance
import cz.garravik.app.utils.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import cz.upol.dod.R

class NextProgramListAdapter(
    var items: List<NextProgramListItem>,
    private val onItemClickListener: ((NextProgramListItem) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These casts hold only while the codes here agree with getItemViewType and
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val item = items[position] as PlaceListItem
                (holder as PlaceViewHolder).bindItem(item, onItemClickListener)
            }
            1 -> {
                val item = items[position] as EventCategoryListItem
                (holder as CategoryViewHolder).bindItem(item, onItemClickListener)
            }
        }
    }

    /**
     * The name is always set. The address and category views are touched only when
     * ServerConfig.showNextProgramPlaceDetails is on; otherwise they keep their layout or earlier
     * binding state.
     */
    private fun PlaceViewHolder.bindItem(
        item: PlaceListItem,
        listener: ((NextProgramListItem) -> Unit)?
    ) {
        val placeItem = item.placeItem
        view.findViewById<TextView>(R.id.name_text).text = placeItem.title
        if (ServerConfig.showNextProgramPlaceDetails) {
            var address = placeItem.address
            // The distance is rounded first, so 12.6 becomes 13. A valid one turns the address
            // into "<address> (<formatted distance>)", which then can't be blank.
            val distance = Math.round(placeItem.distance)
            if (isValidDistance(distance)) {
                address = "$address (${formatDistance(distance)})"
            }
            // Visibility is set both ways because recycled holders keep the previous item's state.
            if (address.isBlank()) {
                view.findViewById<TextView>(R.id.address_text).gone()
            } else {
                view.findViewById<TextView>(R.id.address_text).visible()
                view.findViewById<TextView>(R.id.address_text).text = address
            }
            // The category is only shown when it differs from the place name
            if (!placeItem.category?.title.isNullOrBlank()) {
                // The match is exact and case-sensitive; a null or blank title, checked above,
                // also hides the view.
                if (placeItem.category?.title != placeItem.title) {
                    view.findViewById<TextView>(R.id.place_category_text).text = placeItem.category?.title
                    view.findViewById<TextView>(R.id.place_category_text).visible()
                } else {
                    view.findViewById<TextView>(R.id.place_category_text).gone()
                }
            } else {
                view.findViewById<TextView>(R.id.place_category_text).gone()
            }
        }
        // PlaceClickListener needs a non-null callback, so one is built only when a listener is
        // given.
        if (listener != null) {
            view.findViewById<FrameLayout>(R.id.grid_click_layout)
                .setOnClickListener(PlaceClickListener(listener, item))
        } else {
            view.setOnClickListener(null)
        }
    }

    /**
     * The item's own colour is applied at once. A null colour is left for CardColorRequestListener
     * to set when the icon load ends or fails. The view's root must be a MaterialCardView.
     */
    private fun CategoryViewHolder.bindItem(
        item: EventCategoryListItem,
        listener: ((NextProgramListItem) -> Unit)?
    ) {
        view.findViewById<TextView>(R.id.name_text).text = item.title
        item.color?.let {
            (view as MaterialCardView).setCardBackgroundColor(it)
        }
        // Loading a Bitmap lets the listener read a pixel. into() on a reused ImageView cancels
        // that view's earlier request.
        Glide.with(view.findViewById<ImageView>(R.id.icon))
            .asBitmap()
            .load(item.iconUrl)
            .listener(CardColorRequestListener(this, item))
            .apply(RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(view.findViewById<ImageView>(R.id.icon))
        // This listener is always attached; with a null listener, CategoryClickListener just
        // ignores the click.
        view.findViewById<FrameLayout>(R.id.grid_click_layout)
            .setOnClickListener(CategoryClickListener(listener, item))
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PlaceListItem -> 0
            is EventCategoryListItem -> 1
            else -> TODO("Unsupported view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> PlaceViewHolder(parent.inflate(R.layout.layout_place_list_item_grid))
            1 -> CategoryViewHolder(parent.inflate(R.layout.event_category_list_item_grid))
            else -> TODO("Unsupported view type")
        }
    }

}
