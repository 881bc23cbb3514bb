/*
 * Click handler that opens RootPlaceCategoryActivity for a result. The result comes back to the
 * welcome activity under request code 666.
 */
package app.ui.welcome.support

import android.content.Intent
import android.view.View
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryActivity
import cz.garravik.app.ui.welcome.WelcomeActivity

class WelcomeRootPlaceClickListener(private val activity: WelcomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, RootPlaceCategoryActivity::class.java)
        activity.startActivityForResult(intent, 666)
    }
}
