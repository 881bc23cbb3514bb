/*
 * Draws its text range with a given typeface by replacing the paint's typeface whenever the text
 * is drawn. It declares ParcelableSpan, with a type id of 0 and nothing written to the parcel.
 */
package app.typeface

import android.graphics.Typeface
import android.os.Parcel
import android.text.ParcelableSpan
import android.text.TextPaint
import android.text.style.CharacterStyle

class BoldTypefaceSpan(private val mBoldFont: Typeface) : CharacterStyle(), ParcelableSpan {

    override fun updateDrawState(tp: TextPaint) {
        // Replaces the whole typeface rather than adjusting style flags, so the supplied font's
        // own bold weight is used.
        tp.typeface = mBoldFont
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun getSpanTypeId(): Int {
        return 0
    }

    // The framework's hidden twins of the two members above, which android-all declares abstract.
    override fun getSpanTypeIdInternal(): Int = spanTypeId

    override fun writeToParcelInternal(dest: Parcel, flags: Int) = writeToParcel(dest, flags)
}
