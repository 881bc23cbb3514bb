/*
 * Copies the text behind a long-pressed link to the system clipboard and confirms with a short
 * Snackbar on the given view. The mapping matches ClipboardCallbackHandler's: mailto: and tel:
 * prefixes and every slash are removed, and a phone number starting with 00 gets a leading +.
 */
package app.config

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import cz.upol.dod.R
import com.google.android.material.snackbar.Snackbar
import me.saket.bettermovementmethod.BetterLinkMovementMethod

// copy properly the url into the clipboard,
// correctly handle mailto:, tel: protocol
class CopyLinkHandler(private val activity : Activity,
                      private val view : View) : BetterLinkMovementMethod.OnLinkLongClickListener {
    override fun onLongClick(textView: TextView?, url: String): Boolean {
        val value = when {
            url.startsWith("mailto:") -> {
                // replace removes every occurrence, so slashes anywhere in the address are
                // dropped, not only those after the scheme.
                url.replace("mailto:", "").replace("/", "")
            }
            url.startsWith("tel:") -> {
                val phone = url.replace("tel:", "").replace("/", "").let { if(it.startsWith("00")) { "+"+it.removePrefix("00") } else { it } }
                phone
            }

            else -> url
        }

        // The clip label is the app name string; the copied value is the mapped text, not the raw
        // url.
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.main_name), value))
        Snackbar.make(view, activity.getString(R.string.snackbar_url_copied), Snackbar.LENGTH_SHORT).show()
        // Returning true marks the long press as handled, so BetterLinkMovementMethod takes no
        // further action on it.
        return true
    }

}
