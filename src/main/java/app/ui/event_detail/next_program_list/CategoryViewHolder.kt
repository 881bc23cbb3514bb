/*
 * Holds one inflated category card for the adapter's category binding.
 */
package app.ui.event_detail.next_program_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view)
