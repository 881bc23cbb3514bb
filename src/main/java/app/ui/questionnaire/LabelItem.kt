/*
 * Shows a question label whose title is parsed from HTML and trimmed. When the question is
 * required or has a description, an asterisk and the description are appended and colored with the
 * error color.
 */
package app.ui.questionnaire

import cz.garravik.app.utils.trimSpannable
import androidx.core.content.ContextCompat
import cz.garravik.app.utils.fromHtml
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import cz.upol.dod.R
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class LabelItem : EpoxyModelWithHolder<LabelViewHolder>() {
    @JvmField var title: String? = null

    @JvmField var required: Boolean = false

    @JvmField var description: String? = null

    override fun bind(holder: LabelViewHolder) {
        holder.title.text = title?.let { it.fromHtml(holder.title.resources).trimSpannable() }
        if (required || description != null) {
            // Example: title "Age", required, with description "in years" gives "Age*\nin years";
            // the span covers index 3 to the end, so only the appended part is colored.
            val str = "${holder.title.text}${if (required) "*" else ""}${if (description != null) "\n$description" else ""}"
            val spannable = SpannableStringBuilder(str)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(holder.title.context, R.color.design_default_color_error)),
                holder.title.text.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.title.text = SpannableString.valueOf(spannable)
        }
    }
}
