/*
 * Passes its item to the optional callback on each click; a null callback ignores it.
 */
package app.ui.event_detail.next_program_list

import android.view.View

class CategoryClickListener(
    val callback: ((EventCategoryListItem) -> Unit)?,
    val item: EventCategoryListItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback?.invoke(item)
    }
}
