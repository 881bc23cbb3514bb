/*
 * Material text input field that records every TextWatcher added to it, so that clearTextWatchers
 * can detach all of them in one call.
 */
package cz.garravik.app.misc

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

// Keeps track of the added text watchers so they can all be removed at once.
class CustomEditText(ctx: Context, attrs: AttributeSet) : TextInputEditText(ctx, attrs) {

    var watchers: MutableList<TextWatcher> = mutableListOf()

    fun clearTextWatchers() {
        // Calls the parent's removal directly, because going through the override would also
        // remove from watchers while forEach is iterating over it.
        watchers.forEach { super.removeTextChangedListener(it) }
        watchers.clear()
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        watchers.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        val index = watchers.indexOf(watcher)
        if(index >= 0) {
            watchers.removeAt(index)
        }
        super.removeTextChangedListener(watcher)
    }
}
