/*
 * Epoxy model for one radio option that shows a text field of its own when it is checked and
 * editable. bind keeps the same order as the checkbox row: listeners off, state written, text set
 * only when it changed, then listeners back on, with the one watcher removed in unbind. Unlike the
 * checkbox, it reports only selection: selectListener runs when the radio becomes checked and
 * never when it is cleared.
 */
package app.ui.questionnaire

import cz.garravik.app.utils.gone
import cz.garravik.app.utils.visible
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class RadioItem : EpoxyModelWithHolder<RadioViewHolder>() {

    @JvmField var title: String? = null

    @JvmField var checked: Boolean = false

    @JvmField var editable: Boolean = false

    /**
     * Takes no argument because it fires only on the change to checked; unchecking this radio
     * calls nothing.
     */
    lateinit var selectListener: () -> Unit

    lateinit var textListener: (String?) -> Unit

    @JvmField var text: String? = null

    @JvmField var error: String? = null

    @JvmField var requestFocus: Boolean = false

    override fun bind(holder: RadioViewHolder) {
        holder.editText.clearTextWatchers()
        holder.radio.setOnCheckedChangeListener(null)
        holder.title.text = title
        holder.radio.isChecked = checked
        // The text field shows only for a checked, editable option; otherwise its layout is gone,
        // though its error is still set below.
        if (checked && editable) {
            holder.editText.hint = "Vyplňte text"
            holder.editTextLayout.visible()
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
            if (textChanged && holder.editText.hasFocus()) {
                holder.editText.setSelection(holder.editText.length())
            }
        } else {
            holder.editTextLayout.gone()
        }
        holder.radio.setOnCheckedChangeListener { _, isChecked -> if (isChecked) this.selectListener() }
        holder.clickView.setOnClickListener(RadioClickListener(holder))
        holder.editTextLayout.error = error
        // Example: error "Required" with requestFocus true focuses the field and puts the cursor
        // after its text, or at 0 when the field is empty.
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
            textListener(charSequence?.toString())
        }
    }

    override fun unbind(holder: RadioViewHolder) {
        holder.editText.removeTextChangedListener(textWatcher)
    }
}
