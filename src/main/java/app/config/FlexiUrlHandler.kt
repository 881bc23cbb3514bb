package app.config

import android.app.Activity
import android.content.ActivityNotFoundException
import cz.garravik.app.utils.dial
import cz.garravik.app.utils.openUrl
import cz.garravik.app.utils.sendEmail
import android.widget.TextView
import java.util.regex.Pattern
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import timber.log.Timber

class FlexiUrlHandler(private val callback : (id : Int, mode : Int, isFlexiConnect : Boolean) -> Unit,
                      private val activity : Activity,
                      private val requestCode : Int) : BetterLinkMovementMethod.OnLinkClickListener {
    override fun onClick(textView: TextView?, url: String): Boolean {
        when {
            url.startsWith("flexiapp:") -> {
                val pattern = Pattern.compile("flexiapp://info/(\\d+)")
                val matcher = pattern.matcher(url)
                if (matcher.find()) {
                    val id = matcher.group(1).toInt()
                    // The only path that reaches the callback; find() accepts the digits anywhere
                    // after the prefix, and an id too large for Int throws from toInt.
                    callback(id, 0, true)
                } else {
                    try {
                        // A flexiapp link without a numeric info id falls through to the same
                        // openUrl path as an ordinary url.
                        activity.openUrl(url, requestCode)
                    } catch (e: ActivityNotFoundException) {
                        if (Timber.treeCount() > 0) {
                            Timber.e(e, "Error opening link")
                        }
                    }
                }
            }
            url.startsWith("mailto:") -> {
                try {
                    val email = url.replace("mailto:", "").replace("/", "")
                    activity.sendEmail(email)
                } catch (e: Exception) {
                    if (Timber.treeCount() > 0) {
                        Timber.e(e, "Error opening email")
                    }
                }

            }
            url.startsWith("tel:") -> {
                // a leading 00 is turned into the international + prefix
                try {
                    // Example: tel:0044/20 becomes 004420, then +4420.
                    val phone = url.replace("tel:", "").replace("/", "").let { if(it.startsWith("00")) { "+"+it.removePrefix("00") } else { it } }
                    activity.dial(phone)
                } catch (e: Exception) {
                    if (Timber.treeCount() > 0) {
                        Timber.e(e, "Error launching phone app")
                    }
                }
            }


            else -> {
                try {
                    activity.openUrl(url, requestCode)
                } catch (e: ActivityNotFoundException) {
                    if (Timber.treeCount() > 0) {
                        Timber.e(e, "Error opening link")
                    }
                }
            }
        }
        // Returning true even after a logged failure means BetterLinkMovementMethod never falls
        // back to its default link handling.
        return true
    }

}
