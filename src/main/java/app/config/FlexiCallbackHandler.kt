package app.config

import android.content.ActivityNotFoundException
import android.widget.TextView
import java.util.regex.Pattern
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import timber.log.Timber

// passes the id from a flexiapp://info/ link with no url, otherwise -1 together with the url
class FlexiCallbackHandler(private val callback : (id : Int, mode : Int, isFlexiConnect : Boolean, url: String?) -> Unit) : BetterLinkMovementMethod.OnLinkClickListener {
    override fun onClick(textView: TextView?, url: String): Boolean {
        when {
            url.startsWith("flexiapp:") -> {
                val pattern = Pattern.compile("flexiapp://info/(\\d+)")
                val matcher = pattern.matcher(url)
                if (matcher.find()) {
                    val id = matcher.group(1).toInt()
                    callback(id, 0, true, null)
                } else {
                    try {
                        // Only an ActivityNotFoundException thrown by the callback itself is
                        // caught, and it is logged only when a Timber tree is planted.
                        callback(-1, 0,true, url)
                    } catch (e: ActivityNotFoundException) {
                        if (Timber.treeCount() > 0) {
                            Timber.e(e, "Error opening link")
                        }
                    }
                }
            }
            else -> {
                try {
                    callback(-1, 0, true, url)
                } catch (e: ActivityNotFoundException) {
                    if (Timber.treeCount() > 0) {
                        Timber.e(e, "Error opening link")
                    }
                }
            }
        }
        // The tap is reported as handled in every branch, so BetterLinkMovementMethod skips its
        // default handling.
        return true
    }

}
