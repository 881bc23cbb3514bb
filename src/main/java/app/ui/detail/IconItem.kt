/*
 * Epoxy model for a clickable row with text beside a Material Design Iconic icon. One color tints
 * both the icon and a ripple background, and a tap anywhere on the row goes to a callback set by
 * the caller.
 */
package app.ui.detail

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import cz.upol.dod.R

/**
 * Model which contains data about the item.
 */
abstract class IconItem : EpoxyModelWithHolder<IconHolder>() {

    @EpoxyAttribute @JvmField var text: String = ""
    @EpoxyAttribute @JvmField var color: Int? = null
    @EpoxyAttribute @JvmField var icon: MaterialDesignIconic.Icon =
        MaterialDesignIconic.Icon.gmi_format_subject
    @EpoxyAttribute lateinit var onClick: () -> Unit

    override fun bind(holder: IconHolder) {
        holder.text.text = text
        holder.icon.icon?.icon(icon)

        // also returns its non-null receiver, so the run branch executes only when color is null.
        // In that case the primary color resource is used for both the icon and the ripple.
        color?.also {
            holder.icon.icon?.color(it)
            holder.root.background = RippleDrawable(ColorStateList.valueOf(it), null, ShapeDrawable(RectShape()))
        } ?: run {
            holder.icon.icon?.colorRes(R.color.primary)
            holder.root.background = RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(holder.root.context, R.color.primary)),
                null,
                ShapeDrawable(RectShape()))
        }

        // onClick is lateinit and is read only when the row is tapped, so it must be assigned
        // before any click.
        holder.root.setOnClickListener { onClick.invoke() }
    }
}
