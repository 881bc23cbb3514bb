/*
 * Toggles the holder's radio on a tap; RadioButton.toggle never unchecks a checked button.
 */
package app.ui.questionnaire

import android.view.View

class RadioClickListener(private val holder: RadioViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.radio.toggle()
    }
}
