package app.ui.event_detail.next_program_list

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import cz.upol.dod.R

/**
 * Recolours the card only when the item has no colour of its own; otherwise the adapter has
 * already set the colour from the item.
 */
class CardColorRequestListener(
    val holder: CategoryViewHolder,
    val item: EventCategoryListItem
) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Without an own color the card takes the icon's top-left pixel color
        if (item.color == null) {
            (holder.view as MaterialCardView).apply {
                // A null bitmap falls back to the accent colour, so an item with no colour never
                // keeps a stale colour from a recycled card.
                setCardBackgroundColor(
                    resource?.getPixel(0, 0) ?: ContextCompat.getColor(context, R.color.accent)
                )
            }
        }
        // Returning false lets Glide still put the bitmap into the icon ImageView.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        // Without an own colour the card falls back to the accent colour, so it never keeps a
        // recycled card's colour. Returning false leaves the rest of the failure to Glide.
        if (item.color == null) {
            (holder.view as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(holder.view.context, R.color.accent))
        }
        return false
    }

}
