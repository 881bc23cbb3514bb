/*
 * Hosts an events list fragment under a toolbar and builds it from the launching intent's extras
 * each time the activity is created or gets a new intent. The intent supplies the title text and
 * the favorites, root type and category filters. loadEventsFragment reads these and replaces
 * whatever fragment is in the content area. Back presses and the toolbar home button both go
 * through close, which finishes with a transition. As an InterfaceColorsHost, it lets callers
 * recolor the toolbar and status bar.
 */
package cz.garravik.app.ui.events_list

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.event.detail.EventsListFragment
import app.event.detail.InterfaceColorsHost
import app.theme.InterfaceColors
import cz.garravik.app.ui.BaseAppActivity
import cz.garravik.app.utils.finishWithTransition
import cz.garravik.app.utils.setupToolbar
import cz.upol.dod.R

class EventsListActivity : BaseAppActivity(), InterfaceColorsHost {

    lateinit var fragment: EventsListFragment

    override fun applyInterfaceColors(colors: InterfaceColors) {
        // Type 2 carries color values, the other types carry color resource ids
        if (colors.colorType == 2) {
            val toolbarColor = colors.toolbarColor
            val statusBarColor = colors.statusBarColor
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(toolbarColor)
            window.statusBarColor = statusBarColor
        } else {
            val toolbarColor = colors.toolbarColor
            val statusBarColor = colors.statusBarColor
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                    ContextCompat.getColor(this@EventsListActivity, toolbarColor))
            window.statusBarColor = ContextCompat.getColor(this@EventsListActivity, statusBarColor)
        }
    }

    override fun onBackPressed() {
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        loadEventsFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run before the reload, because loadEventsFragment reads its extras from
        // intent and would otherwise rebuild from the old ones.
        setIntent(intent)
        loadEventsFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            close()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun close() {
        finishWithTransition()
    }

    fun loadEventsFragment() {
        setupToolbar(true, false)
        val title = findViewById<TextView>(R.id.title_text)
        title.text = intent.getStringExtra("title")
        val contentLayout = findViewById<FrameLayout>(R.id.contentLayout)
        val layoutParams = contentLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Sets the content frame's bottom margin to zero; the cast needs the frame's parent to be
        // a CoordinatorLayout.
        layoutParams.bottomMargin = 0
        contentLayout.layoutParams = layoutParams
        // extras must be non-null here. A missing root_type_id or event_category_filter is passed
        // as null, and filter_favorites defaults to false.
        fragment = EventsListFragment.newInstance(intent.getBooleanExtra("filter_favorites", false),
                intent.extras!!["root_type_id"] as Long?,
                intent.extras!!["event_category_filter"] as Long?,
                false, null, false, false, false
        )
        // Fragment transaction
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace, not add, so a reload from onNewIntent swaps out the previous fragment instead
        // of stacking a second one on top.
        fragmentTransaction.replace(R.id.contentLayout, fragment)
        fragmentTransaction.commit()
    }
}
