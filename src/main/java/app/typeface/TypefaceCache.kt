/*
 * Caches typefaces loaded from asset paths, keyed by the string resource id that holds each path,
 * under a lock on the cache itself. A failed load stores nothing and returns null, so a later call
 * retries.
 */
package app.typeface

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import cz.upol.dod.R

object TypefaceCache {
    private val typefaces = SparseArray<Typeface?>()

    fun loadTypeface(context: Context, assetId: Int): Typeface? {
        synchronized(typefaces) {
            // A negative index means the id is not cached yet.
            if (typefaces.indexOfKey(assetId) < 0) {
                try {
                    typefaces.put(assetId, Typeface.createFromAsset(context.assets, context.getString(assetId)))
                } catch (e: Exception) {
                    return null
                }
            }
            return typefaces.get(assetId)
        }
    }

    fun getBoldTypeface(context: Context): Typeface {
        // The !! throws NullPointerException if the bold font asset cannot be loaded.
        return loadTypeface(context, R.string.bold_font)!!
    }
}
