package app.ui.questionnaire

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import cz.garravik.app.misc.CustomEditText
import cz.upol.dod.R
import e.b.a.q_2

class EditTextViewHolder : q_2() {
    lateinit var editText: CustomEditText
    lateinit var editTextLayout: TextInputLayout

    /**
     * Binds both views once; accessing either before this runs throws.
     */
    override fun a(view: View) {
        editText = view.findViewById(R.id.edit_text)
        editTextLayout = view.findViewById(R.id.edit_text_layout)
    }
}
