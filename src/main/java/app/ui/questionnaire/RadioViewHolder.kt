/*
 * Looks up the views of a radio option row by id in bindView: label, radio, text field, its layout
 * and a separate tap area. Every field is lateinit and throws if read before bindView; the radio
 * is found as a MaterialRadioButton but kept as a RadioButton.
 */
package app.ui.questionnaire

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputLayout
import cz.garravik.app.misc.CustomEditText
import cz.upol.dod.R
import com.airbnb.epoxy.EpoxyHolder

class RadioViewHolder : EpoxyHolder() {
    lateinit var title: TextView
    lateinit var radio: RadioButton
    lateinit var editText: CustomEditText
    lateinit var editTextLayout: TextInputLayout
    lateinit var clickView: View

    override fun bindView(view: View) {
        title = view.findViewById(R.id.label_text)
        radio = view.findViewById<MaterialRadioButton>(R.id.radio)
        editText = view.findViewById(R.id.edit_text)
        editTextLayout = view.findViewById(R.id.edit_text_layout)
        clickView = view.findViewById(R.id.click_view)
    }
}
