/*
 * Passes a row click to the holder's onItemClick with the bound item.
 */
package app.events.list

import android.view.View

class ItemClickListener(val holder: EventViewHolder, val item: EventListItem) : View.OnClickListener{

    override fun onClick(view: View?) {
        holder.onItemClick?.invoke(item)
    }

}
