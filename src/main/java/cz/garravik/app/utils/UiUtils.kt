/*
 * Collects extension and top-level helpers shared by the screens: toolbar setup, finishing and
 * opening activities, view visibility, unit conversion, HTML and Markdown rendering, link handling
 * in text views, theme colours and distance text. Each helper works only on its receiver and
 * arguments and keeps no state of its own, so the helpers need no particular call order.
 */
package cz.garravik.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import android.os.Bundle
import android.view.Menu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import java.util.Locale
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.graphics.ColorUtils
import app.config.CopyLinkHandler
import app.config.FlexiUrlHandler
import app.theme.InterfaceColors
import app.typeface.HtmlTagHandler
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.ui.main_settings.MainSettingsActivity
import cz.upol.dod.R
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/** Sets the layout's toolbar as the action bar; the screens show their title in its title_text. With
 * [showHome] the home button is shown, as a back arrow when [isBack], else as a close cross. */
fun AppCompatActivity.setupToolbar(showHome: Boolean, isBack: Boolean) {
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    // Hidden so that the bar's own title does not show beside the layout's title_text.
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(showHome)
    if (showHome && !isBack) {
        // Only the close case replaces the indicator, with an 18 dp white cross; the back case
        // keeps the default up arrow.
        supportActionBar?.setHomeAsUpIndicator(IconicsDrawable(this).icon(MaterialDesignIconic.Icon.gmi_close).color(Color.WHITE).sizeDp(18))
    }
}

/** Finishes the screen, with [resultCode] and [data] for its caller when given, and fades it out. */
fun Activity.finishWithTransition(resultCode: Int? = null, data: Intent? = null) {
    // With no resultCode, setResult is skipped, so any result set earlier still stands.
    resultCode?.let { setResult(it, data) }
    finish()
    // Called after finish so that it applies to this exit: 0 gives no enter animation to the
    // screen beneath, while this one fades out.
    overridePendingTransition(0, android.R.anim.fade_out)
}

/** Opens the settings screen. */
fun Activity.goToSettings() {
    startActivity(Intent(this, MainSettingsActivity::class.java))
}

/** Starts [intent] with [args] as its extras. */
fun Activity.startActivityWithArgs(intent: Intent, args: Array<out Pair<String, Any?>>?, options: Bundle?) {
    // Null args add no extras; otherwise the pairs go through bundleOf, which throws for a value
    // type a Bundle cannot hold.
    args?.let { intent.putExtras(bundleOf(*it)) }
    startActivity(intent, options)
}

/** Opens the screen [clazz] with [args] as its extras. */
fun Activity.openActivity(clazz: KClass<out Activity>, args: Array<out Pair<String, Any?>>? = null) =
    startActivityWithArgs(Intent(this, clazz.java), args, null)

/** Shows [message] in a snackbar under this view. */
fun View.showMessage(message: Int) = Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()

/** Pixels of [dp] density-independent pixels on this device. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** The text without the line breaks and spaces that HTML leaves at its end. */
fun CharSequence.trimSpannable(): CharSequence = subSequence(0, indexOfLast { !it.isWhitespace() } + 1)

/** This HTML as styled text, its strong tags in the bold font of [resources]' assets, its list items bulleted. */
fun String.fromHtml(resources: Resources): Spanned =
    Html.fromHtml(this, null, HtmlTagHandler(Typeface.createFromAsset(resources.assets, resources.getString(R.string.bold_font))))

/** Shows [icon] on the menu item [itemId], in white. */
fun Activity.setMenuIcon(menu: Menu, itemId: Int, icon: IIcon) {
    // A missing item is skipped by the safe call; the icon is drawn at 24 dp.
    menu.findItem(itemId)?.icon = IconicsDrawable(this).icon(icon).color(Color.WHITE).sizeDp(24)
}

/**
 * AppCompatResources also resolves vector drawables on older platform versions.
 */
fun Context.getDrawableFromRes(res: Int): Drawable? = AppCompatResources.getDrawable(this, res)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * A false value uses GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.showIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The colours of a screen themed by [color]; null gives the app's default colours. */
fun createInterfaceColors(color: Int?): InterfaceColors {
    // Null keeps the default theme, so screens without a colour of their own look unchanged.
    if (color == null) return InterfaceColors()
    // The darker shade mixes 30% black into the colour; for example, pure red with channel 255
    // becomes channel 178, and alpha stays 255.
    val dark = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)
    return InterfaceColors(2, color, dark, color, Color.WHITE, color, color, Color.WHITE, dark, color, Color.GRAY)
}

/** Inflates [layout] as a child of this parent, not yet attached. */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** Makes the links of this text open on tap, in [linkColor]: an internal flexiapp://info/<id> link goes to
 * [onInternalLink], e-mail, phone and web links to their apps; a long press copies a link (told under [root]). */
fun TextView.setupLinks(activity: Activity, root: View, linkColor: Int, onInternalLink: (Int, Int, Boolean) -> Unit) {
    // linkColor is a colour resource id, resolved here against the activity.
    setLinkTextColor(ContextCompat.getColor(activity, linkColor))
    // Replaces the default link movement so that taps and long presses reach the two handlers set
    // below.
    movementMethod = BetterLinkMovementMethod.newInstance()
        .setOnLinkClickListener(FlexiUrlHandler(onInternalLink, activity, linkColor))
        .setOnLinkLongClickListener(CopyLinkHandler(activity, root))
}

/** A place's distance in metres is known once it is above zero. */
fun isValidDistance(distance: Int) = distance > 0

/** A distance in metres as text: 850 gives "850 m", 1250 gives "1,3 km". */
fun formatDistance(distance: Int): String =
    if (distance < 1000) "$distance m" else String.format(Locale("cs", "CZ"), "%.1f km", distance / 1000f)

/** Markdown as styled text. */
fun getSpannableByMarkdown(markdown: String, resources: Resources): Spanned =
    HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown)).fromHtml(resources)

/** This text with its links not underlined. */
fun Spanned.removeUnderLines(): Spannable = SpannableString(this).apply {
    // The spans are read from the copy that SpannableString made, so the receiver itself keeps its
    // original spans.
    getSpans(0, length, URLSpan::class.java).forEach { span ->
        setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.isUnderlineText = false
            }
        }, getSpanStart(span), getSpanEnd(span), getSpanFlags(span))
        // Removing the original prevents two spans from covering the same link.
        removeSpan(span)
    }
}

/** Opens [url] in the app [packageName] where it is installed, else in the browser. */
fun Activity.open(packageName: String, url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
    // Falls back to the browser when the package has no launch intent, which is also the case for
    // an installed app without a launcher activity.
    if (packageManager.getLaunchIntentForPackage(packageName) != null) setPackage(packageName)
})
