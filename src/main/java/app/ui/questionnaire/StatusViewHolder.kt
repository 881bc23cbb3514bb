/*
 * Holds the status title, description and icon views, found by id in bindView; the setters are
 * private, so only this class assigns them.
 */
package app.ui.questionnaire

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cz.upol.dod.R
import com.airbnb.epoxy.EpoxyHolder

class StatusViewHolder : EpoxyHolder() {
    lateinit var title: TextView
        private set
    lateinit var desc: TextView
        private set
    lateinit var icon: ImageView
        private set

    override fun bindView(view: View) {
        title = view.findViewById(R.id.status_msg)
        desc = view.findViewById(R.id.thanks_text)
        icon = view.findViewById(R.id.icon)
    }
}
