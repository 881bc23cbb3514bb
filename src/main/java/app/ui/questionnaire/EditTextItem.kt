/*
 * Epoxy model for a free-text answer. bind copies the text, hint and error into an
 * EditTextViewHolder, then attaches a single watcher that forwards every edit to listener as a
 * String; unbind removes that same watcher object. The text is rewritten only when it differs from
 * what is shown, and an error can pull focus to the field.
 */
package app.ui.questionnaire

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class EditTextItem : EpoxyModelWithHolder<EditTextViewHolder>() {
    @JvmField var hintRes: Int? = null

    @JvmField var text: String? = null

    lateinit var listener: (String?) -> Unit

    @JvmField var error: String? = null

    @JvmField var requestFocus: Boolean = false

    override fun bind(holder: EditTextViewHolder) {
        holder.editText.clearTextWatchers()
        val newText: CharSequence? = text
        val currentText: CharSequence? = holder.editText.text
        // Set the text only when it differs from the shown one
        val textChanged = when {
            newText === currentText -> false
            newText == null || currentText == null -> true
            newText.length != currentText.length -> true
            newText is Spanned -> newText != currentText
            else -> newText.indices.any { newText[it] != currentText[it] }
        }
        if (textChanged) {
            holder.editText.setText(newText)
        }
        // After text is replaced in a focused field, the cursor goes to its end, for example to 3
        // for "abc", so typing continues after it.
        if (textChanged && holder.editText.hasFocus()) {
            holder.editText.setSelection(holder.editText.length())
        }
        // A null hintRes clears any hint left by an earlier binding of a reused holder.
        hintRes.let {
            if (it != null) holder.editText.setHint(it)
            else holder.editText.hint = null
        }
        holder.editTextLayout.error = error
        // Focus moves to the field only when it has an error and this model asks for focus; the
        // cursor goes to the end, or to 0 when there is no text.
        if (error != null && requestFocus) {
            holder.editText.requestFocus()
            holder.editText.setSelection(holder.editText.text?.length ?: 0)
        }
        // Added last and removed in unbind, so one binding leaves exactly one watcher on the field.
        holder.editText.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int,
                                       before: Int, count: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            listener(charSequence?.toString())
        }
    }

    override fun unbind(holder: EditTextViewHolder) {
        holder.editText.removeTextChangedListener(textWatcher)
    }
}
