/*
 * Holder that looks up the title text, header image and scrim views once, so HeaderItem.bind can
 * set the title, load the image and show the header and scrim.
 */
package app.ui.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder

import cz.upol.dod.R

/**
 * A ViewHolder for a [HeaderItem].
 */
class TitleImageHolder : EpoxyHolder() {

    lateinit var text: TextView

    lateinit var header: ImageView

    lateinit var scrim: ImageView

    override fun bindView(itemView: View) {
        text = itemView.findViewById(R.id.title_text)
        header = itemView.findViewById(R.id.header_image)
        scrim = itemView.findViewById(R.id.scrim_view)
    }
}
