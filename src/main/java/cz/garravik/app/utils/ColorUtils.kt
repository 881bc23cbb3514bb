/*
 * Catches only IllegalArgumentException, the error Color.parseColor raises for text it cannot
 * read.
 */
package cz.garravik.app.utils

import android.graphics.Color

/** Parses an API colour string such as "#RRGGBB" to a colour Int; null when it is not a colour. */
fun parseColorOrNull(color: String?): Int? = try {
    color?.let { Color.parseColor(it) }
} catch (e: IllegalArgumentException) {
    null
}
