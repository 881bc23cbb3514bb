package app.events.list

import cz.garravik.app.utils.dpToPx
import android.view.LayoutInflater
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.config.ServerConfig

import cz.upol.dod.R

class EventListAdapter(
        val context: Context,

        var items: List<EventListItem>,
        val onItemClick: ((EventListItem) -> Unit)?,
        val showFavorites: Boolean,
        val showPlace: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount() = items.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates EventViewHolder.
        val holder = holder as EventViewHolder
        val item = items[position]
        val prevItem : EventListItem?
        prevItem = if (position == 0) null
        else getItem(position-1)

        // The first row always gets a separator, later rows only when the previous row starts on
        // another day. Both need notifications enabled. prevItem!! cannot fail since position is not 0.
        val showDaySeparator = ServerConfig.showDaySeparators && if (position != 0) !item.startAt.isSameDayAs(prevItem!!.startAt) else true

        val hideCurrDivider = prevItem != null && prevItem.isWholeDay && item.isWholeDay

        // Every row gets a y(1) divider with zero margins, shown per showRowDividers.
        holder.bind(item,ServerConfig.showRowDividers, dpToPx(1),0,0,showDaySeparator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_event_list_item, parent, false),
                showFavorites,
                showPlace,
                onItemClick
        )
    }

    fun getItem(position: Int): EventListItem {
        return items[position]
    }
}
