/*
 * Shows the welcome screen: a header image and a centre-cropped background loaded through Glide,
 * plus a button handled by WelcomeRootPlaceClickListener. A WelcomePresenter built from the
 * close-activity bus is attached in onCreate and detached in onDestroy, and the BaseView close()
 * callback finishes the activity. Back presses are ignored, so the screen ends only through
 * close() or an OK result for request code 666.
 */
package cz.garravik.app.ui.welcome

import cz.garravik.app.utils.finishWithTransition
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import app.di.AppComponent
import cz.garravik.app.ui.BaseAppActivity
import app.ui.BaseView
import app.ui.welcome.support.WelcomeBackgroundTarget
import app.ui.welcome.support.WelcomeRootPlaceClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import cz.garravik.app.App
import cz.upol.dod.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import javax.inject.Inject

class WelcomeActivity : BaseAppActivity(), BaseView {

    @Inject lateinit var presenter: WelcomePresenter

    companion object {
        val initialValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = App.component

        // The presenter is built here by hand rather than injected, so the lateinit field is set
        // before attachToActivity reads it.
        presenter = WelcomePresenter(appComponent.closeActivityBusProvider.get())

        presenter.attachToActivity(this)

        setContentView(R.layout.activity_welcome)

        Glide.with(this)
                .load(R.drawable.welcome_header)
                .into(findViewById<ImageView>(R.id.header_image))

        Glide.with(this)
                .load(R.drawable.welcome_bg)
                .apply(RequestOptions().transform(CenterCrop()))
                .into(WelcomeBackgroundTarget(this))

        findViewById<Button>(R.id.button_parent_place_type_selector).setOnClickListener(WelcomeRootPlaceClickListener(this))

    }


    /**
     * Left empty so the back button does nothing on this screen.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        // Detach comes before super.onDestroy so the presenter lets go of this activity while it
        // is still alive.
        presenter.detach()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 666 is handled; any other code or a result other than RESULT_OK leaves
        // the screen open.
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithTransition()
            }
        }
    }

    override fun close() {
        finish()
    }
}
