package app.ui.questionnaire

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
                MediaSessionCompat.m1(holder.title)
            } else {
                MediaSessionCompat.Q(holder.title)
            }
        }
        // descRes takes precedence over desc; desc is used only when descRes is null.
        descRes.let {
            if (it != null) {
                holder.desc.setText(it)
                MediaSessionCompat.m1(holder.desc)
            } else if (desc != null) {
                holder.desc.text = desc?.let { text ->
                    MediaSessionCompat.j1(MediaSessionCompat.A0(text, holder.desc.resources))
                }
                MediaSessionCompat.m1(holder.desc)
            } else {
                MediaSessionCompat.Q(holder.desc)
            }
        }
        iconRes.let {
            if (it != null) {
                holder.icon.setImageResource(it)
                MediaSessionCompat.m1(holder.icon)
            } else {
                MediaSessionCompat.Q(holder.icon)
            }
        }
    }
}
