package app.ui.questionnaire

import cz.garravik.app.utils.trimSpannable
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.visible
import android.support.v4.media.session.MediaSessionCompat
import e.b.a.y_2

abstract class StatusItem : y_2<StatusViewHolder>() {

    var titleRes: Int? = null

    var desc: String? = null

    var descRes: Int? = null

    var iconRes: Int? = null

    /**
     * Every view is set in both branches, so a reused holder never keeps a previous item's
     * content.
     */
    override fun j(holder: StatusViewHolder) {
        titleRes.let {
            if (it != null) {
                holder.title.setText(it)
                holder.title.visible()
            } else {
                holder.title.gone()
            }
        }
        // descRes takes precedence over desc; desc is used only when descRes is null.
        descRes.let {
            if (it != null) {
                holder.desc.setText(it)
                holder.desc.visible()
            } else if (desc != null) {
                holder.desc.text = desc?.let { text ->
                    MediaSessionCompat.A0(text, holder.desc.resources).trimSpannable()
                }
                holder.desc.visible()
            } else {
                holder.desc.gone()
            }
        }
        iconRes.let {
            if (it != null) {
                holder.icon.setImageResource(it)
                holder.icon.visible()
            } else {
                holder.icon.gone()
            }
        }
    }
}
