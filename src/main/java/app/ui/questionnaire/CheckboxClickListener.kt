/*
 * Flips the holder's checkbox when the clicked view is tapped.
 */
package app.ui.questionnaire

import android.view.View

class CheckboxClickListener(private val holder: CheckboxViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.checkbox.toggle()
    }
}
