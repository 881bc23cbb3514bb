/*
 * Glide target that puts each loaded drawable on the welcome activity's root RelativeLayout as its
 * background. The root is looked up anew on every load, and clearing does nothing, so the last
 * drawable stays set.
 */
package app.ui.welcome.support

import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import cz.garravik.app.ui.welcome.WelcomeActivity
import cz.upol.dod.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class WelcomeBackgroundTarget(private val activity: WelcomeActivity) : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val root = activity.findViewById<RelativeLayout>(R.id.root)
        root.background = resource
    }

}
