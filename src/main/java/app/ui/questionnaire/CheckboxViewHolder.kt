/*
 * Looks up the views of a checkbox row by id in bindView; each lateinit field throws if read
 * before bindView runs. clickView is a separate tap area, and the checkbox is found as a
 * MaterialCheckBox but kept as a plain CheckBox.
 */
package app.ui.questionnaire

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import cz.garravik.app.misc.CustomEditText
import cz.upol.dod.R
import com.airbnb.epoxy.EpoxyHolder

class CheckboxViewHolder : EpoxyHolder() {
    lateinit var title: TextView
    lateinit var checkbox: CheckBox
    lateinit var editText: CustomEditText
    lateinit var editTextLayout: TextInputLayout
    lateinit var clickView: View

    override fun bindView(view: View) {
        title = view.findViewById(R.id.label_text)
        checkbox = view.findViewById<MaterialCheckBox>(R.id.checkbox)
        editText = view.findViewById(R.id.edit_text)
        clickView = view.findViewById(R.id.click_view)
        editTextLayout = view.findViewById(R.id.edit_text_layout)
    }
}
