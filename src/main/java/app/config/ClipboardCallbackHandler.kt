/*
 * Maps a long-pressed link to plain text and hands it to an optional callback, stripping the
 * mailto: and tel: schemes and every slash.
 */
package app.config

import android.widget.TextView
import me.saket.bettermovementmethod.BetterLinkMovementMethod

// returns corrected href in clipboard
class ClipboardCallbackHandler(private val callback : ((url : String) -> Unit)?) : BetterLinkMovementMethod.OnLinkLongClickListener {
    override fun onLongClick(textView: TextView?, url: String): Boolean {
        val mapped = when {
            url.startsWith("mailto:") -> {
                url.replace("mailto:", "").replace("/", "")
            }
            url.startsWith("tel:") -> {
                // Example: tel:00420/123 becomes 00420123, then +420123.
                val phone = url.replace("tel:", "").replace("/", "").let { if(it.startsWith("00")) { "+"+it.removePrefix("00") } else { it } }
                phone
            }

            else -> url
        }

        // A null callback skips delivery, yet the long press still counts as handled.
        callback?.invoke(mapped)
        return true
    }

}
