package app.ui.welcome.support

import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import cz.garravik.app.ui.welcome.WelcomeActivity
import cz.upol.dod.R
import e.e.a.p.i.g

class WelcomeBackgroundTarget(private val activity: WelcomeActivity) : g<Drawable>() {
    override fun b(resource: Drawable, transition: e.e.a.p.j.b<in Drawable>?) {
        // The activity's current layout must contain R.id.root by the time a drawable is
        // delivered.
        val root = activity.findViewById<RelativeLayout>(R.id.root)
        root.background = resource
    }

}
