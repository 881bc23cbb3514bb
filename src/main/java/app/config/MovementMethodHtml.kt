/*
 * Installs a fresh BetterLinkMovementMethod on the TextView, wrapping the two callbacks in handler
 * objects that it calls on link taps and long presses, and replaces any movement method the view
 * had.
 */
package app.config

import android.widget.TextView
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/** Makes the links of this HTML text work: a tap goes to [onLinkClick] (with the id of a
 * flexiapp://info/ link, else the url), a long press to [onLinkLongClick] with the plain address. */
fun TextView.installMovementMethodHtml(onLinkClick: (id: Int, mode: Int, isFlexiConnect: Boolean, url: String?) -> Unit,
                                       onLinkLongClick: (url: String) -> Unit) {
    movementMethod = BetterLinkMovementMethod.newInstance()
        .setOnLinkClickListener(FlexiCallbackHandler(onLinkClick))
        .setOnLinkLongClickListener(ClipboardCallbackHandler(onLinkLongClick))
}
