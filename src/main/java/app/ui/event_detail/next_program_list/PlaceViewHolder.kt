/*
 * Holds one inflated place grid view for the adapter's place binding.
 */
package app.ui.event_detail.next_program_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceViewHolder(val view: View) : RecyclerView.ViewHolder(view)
