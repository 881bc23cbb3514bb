/*
 * Epoxy model that turns an HTML string into a TextView with clickable links. Links take linkColor
 * or a link color resource, and the view is hidden when the parsed text has no visible characters.
 */
package app.ui.detail

import cz.garravik.app.utils.trimSpannable
import androidx.core.content.ContextCompat
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.visible
import android.content.res.ColorStateList
import cz.garravik.app.utils.fromHtml

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder

import cz.upol.dod.R

import app.config.installMovementMethodHtml

abstract class TextItem : EpoxyModelWithHolder<TextHolder>() {

    @EpoxyAttribute lateinit var onLinkClick: (id: Int, mode: Int, isFlexiConnect: Boolean, url: String?) -> Unit

    @EpoxyAttribute lateinit var onLinkLongClick: (url: String) -> Unit

    @EpoxyAttribute @JvmField var linkColor: Int? = null

    @EpoxyAttribute @JvmField var text = ""

    override fun bind(holder: TextHolder) {
        // The predicate it <= ' ' strips spaces and control characters from both ends before the
        // HTML is parsed.
        val text = text.trim { it <= ' ' }
        val charSeq = text.fromHtml(holder.text.resources)
        // The view is only shown when the parsed text is not blank
        if (charSeq.toString().trim { it <= ' ' }.isNotEmpty()) {
            holder.text.text = charSeq.trimSpannable()

            // Copying the property into a local val lets the null check smart-cast it, which the
            // mutable property itself cannot be.
            val linkColor = this.linkColor
            if (linkColor != null) {
                holder.text.setLinkTextColor(ColorStateList.valueOf(linkColor))
            } else {
                val context = holder.text.context
                holder.text.setLinkTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.link_color)))
            }

            holder.text.linksClickable = true

            // Both link callbacks are lateinit and are read here, so they must be set before a
            // model with non-blank text is bound.
            holder.text.installMovementMethodHtml(onLinkClick, onLinkLongClick)
            holder.text.visible()
        } else {
            holder.text.gone()
        }
    }
}
