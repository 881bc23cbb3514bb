package app.ui.questionnaire

import android.view.View
import android.widget.TextView
import cz.upol.dod.R
import e.b.a.q_2

class LabelViewHolder : q_2() {
    lateinit var title: TextView
        private set

    /**
     * title is uninitialised, and throws on access, until this runs.
     */
    override fun a(view: View) {
        title = view.findViewById(R.id.label_text)
    }
}
