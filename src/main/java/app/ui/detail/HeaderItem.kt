/*
 * Epoxy model for a header row that shows the title in a fixed detail text color over an optional
 * background color, with an image that Glide loads center-cropped into the header view of a
 * TitleImageHolder.
 */
package app.ui.detail


import androidx.core.content.ContextCompat
import cz.garravik.app.utils.visible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import cz.upol.dod.R

/**
 * Item that represents title detail page with header-image.
 */
abstract class HeaderItem : EpoxyModelWithHolder<TitleImageHolder>() {

    @EpoxyAttribute @JvmField var text: String = ""

    @EpoxyAttribute @JvmField var imageUrl: String? =  null

    @EpoxyAttribute @JvmField var backgroundColor: Int? = null

    override fun bind(holder: TitleImageHolder) {
        holder.text.text = text

        holder.scrim.visible()

        holder.text.setTextColor(ContextCompat.getColor(holder.text.context, R.color.detail_header_text_color))
        // The background color shows behind the image. When backgroundColor is null, the accent
        // color resource is used instead.
        holder.header.setBackgroundColor(backgroundColor ?: ContextCompat.getColor(holder.header.context, R.color.accent))
        Glide.with(holder.header).load(imageUrl).apply(RequestOptions().centerCrop()).into(holder.header)

        holder.header.visible()
    }
}
