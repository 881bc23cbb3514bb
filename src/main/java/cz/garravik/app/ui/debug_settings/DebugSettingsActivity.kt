/*
 * Hosts DebugSettingsFragment under a toolbar titled with the settings string. On first creation
 * the fragment is placed into settings_content. Back and the toolbar's home both finish the
 * activity through close, while other menu items fall through to the default handling.
 */
package cz.garravik.app.ui.debug_settings

import cz.garravik.app.utils.setupToolbar
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import cz.garravik.app.ui.BaseAppActivity
import app.debugsettings.DebugSettingsFragment
import cz.upol.dod.R
import kotlinx.android.synthetic.main.activity_debug_settings.*

class DebugSettingsActivity : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug_settings)
        setupToolbar(true, false)

        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.settings_title)

        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would throw away that restored instance.
        if (savedInstanceState == null) {
            val fragment = DebugSettingsFragment.newInstance()

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.settings_content, fragment)
                commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId) {
            android.R.id.home -> {
                close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        close()
    }

    override fun close() {
        finish()
    }
}
