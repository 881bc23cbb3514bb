package app.config

import android.app.Activity
import android.content.ActivityNotFoundException
import android.support.v4.media.session.MediaSessionCompat
import android.widget.TextView
import java.util.regex.Pattern
import x.a.a.a.d

class FlexiUrlHandler(private val callback : (id : Int, mode : Int, isFlexiConnect : Boolean) -> Unit,
                      private val activity : Activity,
                      private val requestCode : Int) : d {
    override fun a(textView: TextView?, url: String): Boolean {
        when {
            url.startsWith("flexiapp:") -> {
                val pattern = Pattern.compile("flexiapp://info/(\\d+)")
                val matcher = pattern.matcher(url)
                if (matcher.find()) {
                    val id = matcher.group(1).toInt()
                    callback(id, 0, true)
                } else {
                    try {
                        MediaSessionCompat.y0(activity, url, requestCode)
                    } catch (e: ActivityNotFoundException) {
                        if (d0.a.a.b() > 0) {
                            d0.a.a.d.e(e, "Error opening link")
                        }
                    }
                }
            }
            url.startsWith("mailto:") -> {
                try {
                    val email = url.replace("mailto:", "").replace("/", "")
                    MediaSessionCompat.z(activity, email, null, null, 6)
                } catch (e: Exception) {
                    if (d0.a.a.b() > 0) {
                        d0.a.a.d.e(e, "Error opening email")
                    }
                }

            }
            url.startsWith("tel:") -> {
                // a leading 00 is turned into the international + prefix
                try {
                    // For example "tel:/00420123" becomes "+420123".
                    val phone = url.replace("tel:", "").replace("/", "").let { if(it.startsWith("00")) { "+"+it.removePrefix("00") } else { it } }
                    MediaSessionCompat.s0(activity, phone)
                } catch (e: Exception) {
                    if (d0.a.a.b() > 0) {
                        d0.a.a.d.e(e, "Error launching phone app")
                    }
                }
            }


            else -> {
                try {
                    MediaSessionCompat.y0(activity, url, requestCode)
                } catch (e: ActivityNotFoundException) {
                    if (d0.a.a.b() > 0) {
                        d0.a.a.d.e(e, "Error opening link")
                    }
                }
            }
        }
        // Returns true in every branch, even when opening the link failed.
        return true
    }

}
