/*
 * Hosts the main settings screen. It inflates the layout, titles the toolbar and places a
 * MainSettingsFragment in the settings container, while Back, Up and close all just finish the
 * activity. Long clicks on the toolbar title are counted, and from the third one on they open the
 * debug settings.
 */
package cz.garravik.app.ui.main_settings

import cz.garravik.app.utils.openActivity
import cz.garravik.app.utils.setupToolbar
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.commit
import cz.garravik.app.ui.debug_settings.DebugSettingsActivity
import cz.upol.dod.R
import kotlinx.android.synthetic.main.activity_main_settings.*
import cz.garravik.app.ui.BaseAppActivity
import app.mainsettings.view.MainSettingsFragment
import timber.log.Timber

class MainSettingsActivity : BaseAppActivity(), View.OnLongClickListener {

    /**
     * Not saved in the instance state, so a recreation starts the count again at zero.
     */
    private var longClickCount = 0

    override fun close() {
        finish()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_settings)
        setupToolbar(true, false)

        toolbar.findViewById<TextView>(R.id.title_text).setOnLongClickListener(this)
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.settings_title)

        // Only on a fresh start: after a recreation the fragment manager restores the fragment,
        // and replacing it here would throw that restored one away.
        if (savedInstanceState == null) {
            val settingsFragment = MainSettingsFragment()

            supportFragmentManager.commit {
                replace(R.id.settings_content, settingsFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLongClick(v: View?): Boolean {
        Timber.d("onLongClick()")

        longClickCount++

        // Opens the debug settings after the third long click on the title
        if (longClickCount >= 3) {
            openActivity(DebugSettingsActivity::class)
        }

        // Consumes the event; since the count is never reset, every long click after the third
        // opens the debug settings again.
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
