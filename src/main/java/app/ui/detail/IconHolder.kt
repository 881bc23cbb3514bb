/*
 * Holder for an icon row. bindView looks up the title text, the iconics image and the root layout
 * once, so IconItem.bind can fill and style them.
 */
package app.ui.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.mikepenz.iconics.view.IconicsImageView

import cz.upol.dod.R

/**
 * A ViewHolder for an [IconItem].
 */
class IconHolder: EpoxyHolder() {
    lateinit var text: TextView
    lateinit var icon: IconicsImageView
    lateinit var root: LinearLayout

    override fun bindView(itemView: View) {
        text = itemView.findViewById(R.id.title)
        icon = itemView.findViewById(R.id.image)
        root = itemView.findViewById(R.id.root)
    }
}
