/*
 * Bare holder for a news row; the adapter looks up views on each bind.
 */
package app.news.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NewsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
}
