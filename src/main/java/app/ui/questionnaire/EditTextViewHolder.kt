/*
 * Holds the text field of a text answer row and its surrounding layout, both found by id in
 * bindView; both must be bound before use.
 */
package app.ui.questionnaire

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import cz.garravik.app.misc.CustomEditText
import cz.upol.dod.R
import com.airbnb.epoxy.EpoxyHolder

class EditTextViewHolder : EpoxyHolder() {
    lateinit var editText: CustomEditText
    lateinit var editTextLayout: TextInputLayout

    override fun bindView(view: View) {
        editText = view.findViewById(R.id.edit_text)
        editTextLayout = view.findViewById(R.id.edit_text_layout)
    }
}
