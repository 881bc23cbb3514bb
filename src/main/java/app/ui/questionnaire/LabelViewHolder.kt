/*
 * Holds the label's TextView, found by id in bindView; only this class can reassign it.
 */
package app.ui.questionnaire

import android.view.View
import android.widget.TextView
import cz.upol.dod.R
import com.airbnb.epoxy.EpoxyHolder

class LabelViewHolder : EpoxyHolder() {
    lateinit var title: TextView
        private set

    override fun bindView(view: View) {
        title = view.findViewById(R.id.label_text)
    }
}
