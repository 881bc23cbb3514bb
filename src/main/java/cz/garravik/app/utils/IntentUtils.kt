/*
 * Adds Activity extensions that hand an address, number, link or text to other apps through
 * implicit intents. Each starts the activity at once and none checks first that a handler exists.
 */
package cz.garravik.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf

/** Opens the e-mail app with a new message to [address]. */
fun Activity.sendEmail(address: String) {
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)))
}

/** Opens the dialer with [phone] filled in. */
fun Activity.dial(phone: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
}

/** Opens [url] in the browser; one that shows custom tabs gives its toolbar [color]. */
fun Activity.openUrl(url: String, color: Int? = null) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    color?.let {
        // The session extra must be present, even as null, for a Custom Tabs browser to apply the
        // toolbar colour; other browsers ignore both extras.
        intent.putExtras(bundleOf("android.support.customtabs.extra.SESSION" to null, "android.support.customtabs.extra.TOOLBAR_COLOR" to it))
    }
    startActivity(intent)
}

/** Offers [plainText] to the apps that share text, under [subject]. */
fun Activity.shareText(subject: String, plainText: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, plainText)
    // The chooser takes the subject as its title as well.
    startActivity(Intent.createChooser(intent, subject))
}
