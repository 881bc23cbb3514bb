/*
 * Shows paged EventListItem rows in a RecyclerView, creating every row from one layout and binding
 * it through EventViewHolder. Each bind compares the item with the row above it to decide whether
 * a day header opens. The row-divider and day-separator flags are read from ServerConfig at bind
 * time, so a config change shows up on the next bind. DIFF_CALLBACK lets PagedListAdapter match
 * rows by id and rebind them only when their data changed.
 */
package app.events.list

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerConfig
import cz.garravik.app.utils.dpToPx
import cz.garravik.app.utils.inflate
import cz.upol.dod.R

class PagedEventListAdapter(
    private val context: Context,
    private val onItemClick: (EventListItem) -> Unit,
    private val showFavorites: Boolean,
    private val showPlace: Boolean
) :
    PagedListAdapter<EventListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses one layout, so viewType is not consulted.
        val view = parent.inflate(R.layout.layout_event_list_item)
        // showFavorites, showPlace and the click callback are fixed for the adapter and handed to
        // every holder it creates.
        return EventViewHolder(view, showFavorites, showPlace, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Paged lists can hold null placeholders for rows that are not loaded yet, and those rows
        // are left unbound.
        val item = getItem(position) ?: return
        // getItem also tells the paged list which position was accessed, so this read can prompt
        // loading around the previous row too.
        val previousItem = if (position == 0) null else getItem(position - 1)
        // The day header is shown only when the server config shows day separators and the
        // start day changes.
        val displayDayHeader = ServerConfig.showDaySeparators && shouldDisplayDayHeader(
            item,
            previousItem,
            position
        )
        val bothWholeDay = previousItem?.isWholeDay == true && item.isWholeDay
        (holder as EventViewHolder).bind(
            item,
            ServerConfig.showRowDividers,
            dpToPx(1),
            0,
            0,
            displayDayHeader
        )
    }

    /**
     * Example: rows starting Monday 10:00, Monday 14:00 and Tuesday 09:00 get headers on the first
     * and third rows only.
     */
    private fun shouldDisplayDayHeader(
        currentItem: EventListItem,
        previousItem: EventListItem?,
        position: Int
    ): Boolean {
        // The first row always opens a day. Later rows get a header only when their start day
        // differs from the row above.
        return if (position == 0) {
            true
        } else {
            !currentItem.startAt.isSameDayAs(previousItem!!.startAt)
        }
    }

    companion object {

        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<EventListItem>() {
                override fun areItemsTheSame(
                    oldItem: EventListItem,
                    newItem: EventListItem
                ): Boolean {
                    // Rows count as the same item when their ids match, even if other fields
                    // changed.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: EventListItem,
                    newItem: EventListItem
                ): Boolean {
                    // Uses EventListItem's equals, so which changes trigger a rebind depends on
                    // that class.
                    return oldItem == newItem
                }
            }
    }
}
