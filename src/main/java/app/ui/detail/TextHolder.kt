/*
 * Holder that finds the description TextView once, so TextItem.bind can fill it, color its links
 * and show or hide it.
 */
package app.ui.detail

import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder

import cz.upol.dod.R

/**
 * A ViewHolder for a [TextItem].
 */
class TextHolder : EpoxyHolder() {

    lateinit var text: TextView

    override fun bindView(itemView: View) {
        text = itemView.findViewById(R.id.desc_text)
    }
}
