/*
 * Shows a status block of title, description and icon, hiding each view whose value is missing so
 * a reused holder shows nothing left from earlier. descRes takes precedence over desc; desc is
 * used only when descRes is null, and it is parsed from HTML and trimmed.
 */
package app.ui.questionnaire

import cz.garravik.app.utils.trimSpannable
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.visible
import cz.garravik.app.utils.fromHtml
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class StatusItem : EpoxyModelWithHolder<StatusViewHolder>() {

    @JvmField var titleRes: Int? = null

    @JvmField var desc: String? = null

    @JvmField var descRes: Int? = null

    @JvmField var iconRes: Int? = null

    override fun bind(holder: StatusViewHolder) {
        titleRes.let {
            if (it != null) {
                holder.title.setText(it)
                holder.title.visible()
            } else {
                holder.title.gone()
            }
        }
        // Example: with descRes null and desc "Done", the parsed text is shown; when both are
        // null, the view is hidden.
        descRes.let {
            if (it != null) {
                holder.desc.setText(it)
                holder.desc.visible()
            } else if (desc != null) {
                holder.desc.text = desc?.let { text ->
                    text.fromHtml(holder.desc.resources).trimSpannable()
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
