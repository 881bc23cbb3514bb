/*
 * Hands its place item to the required callback on every click.
 */
package app.ui.event_detail.next_program_list

import android.view.View

class PlaceClickListener(
    val callback: (PlaceListItem) -> Unit,
    val item: PlaceListItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.invoke(item)
    }
}
