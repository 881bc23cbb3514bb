package app.config

import android.app.Activity
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.TextView
import cz.upol.dod.R
import x.a.a.a.e_2

// copy properly the url into the clipboard,
// correctly handle mailto:, tel: protocol
class CopyLinkHandler(private val activity : Activity,
                      private val view : View) : e_2 {
    override fun a(textView: TextView?, url: String): Boolean {
        val value = when {
            url.startsWith("mailto:") -> {
                url.replace("mailto:", "").replace("/", "")
            }
            url.startsWith("tel:") -> {
                val phone = url.replace("tel:", "").replace("/", "").let { if(it.startsWith("00")) { "+"+it.removePrefix("00") } else { it } }
                phone
            }

            else -> url
        }

        // Nothing is caught here, so an exception from either call reaches the caller.
        MediaSessionCompat.r(activity, activity.getString(R.string.main_name), value)
        MediaSessionCompat.O0(activity, view, activity.getString(R.string.snackbar_url_copied))
        return true
    }

}
