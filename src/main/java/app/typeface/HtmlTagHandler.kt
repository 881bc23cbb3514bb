/*
 * Extends Html.fromHtml parsing by turning strong tags into BoldTypefaceSpan ranges and rendering
 * ul and li as line breaks and indented bullets. On an opening strong tag it drops a zero-length
 * marker span at the current end. On the closing tag it replaces that marker with a real span
 * covering the text in between.
 */
package app.typeface

import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import org.xml.sax.XMLReader

class HtmlTagHandler(private val mBoldFont: Typeface) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag.equals("strong", ignoreCase = true)) {
            val len = output.length
            if (opening) {
                // SPAN_MARK_MARK keeps this empty span at the current length while text is
                // appended, and the flag identifies it as an open marker.
                output.setSpan(BoldTypefaceSpan(mBoldFont), len, len, Spannable.SPAN_MARK_MARK)
            } else {
                val spans = output.getSpans(0, output.length, BoldTypefaceSpan::class.java)
                var obj: Any? = null
                if (spans.isNotEmpty()) {
                    // Scans from the end, so the most recently opened marker is matched and nested
                    // strong tags pair correctly.
                    var i = spans.size
                    while (i >= 1) {
                        i--
                        if (output.getSpanFlags(spans[i]) != Spannable.SPAN_MARK_MARK) {
                            continue
                        }
                        obj = spans[i]
                        break
                    }
                }
                val where = output.getSpanStart(obj)
                output.removeSpan(obj)
                // An empty strong element gets no span. For "ab<strong>cd</strong>", the marker
                // sits at 2 and the bold span covers 2 to 4.
                if (where != len) {
                    output.setSpan(BoldTypefaceSpan(mBoldFont), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        if (tag == "ul" && !opening) {
            output.append("\n")
        }
        if (tag == "li" && opening) {
            // Each list item starts on a new line with a tab, non-breaking spaces and a bullet.
            output.append("\n\t\u00a0\u00a0\u2022\u00a0")
        }
    }
}
