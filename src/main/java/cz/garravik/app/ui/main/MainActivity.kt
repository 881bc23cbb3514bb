package cz.garravik.app.ui.main

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import cz.garravik.app.App
import cz.garravik.app.misc.LocationService
import cz.garravik.app.ui.BaseAppActivity
import cz.garravik.app.utils.createInterfaceColors
import cz.garravik.app.utils.finishWithTransition
import cz.garravik.app.utils.getDrawableFromRes
import cz.garravik.app.utils.goToSettings
import cz.garravik.app.utils.openActivity
import cz.garravik.app.ui.welcome.WelcomeActivity
import cz.garravik.app.utils.setMenuIcon
import cz.garravik.app.utils.setupToolbar
import cz.garravik.app.utils.showIf
import cz.upol.dod.R

import app.config.ServerConfig
import app.theme.InterfaceColors
import app.ui.BaseView2
import app.ui.info_texts.view.InfoView
import app.ui.main.BottomNavVisibilityListener
import app.ui.main.EventTypeFilterView
import app.ui.main.NavCallbacks

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class MainActivity : BaseAppActivity(), EventTypeFilterView {

    @Inject
    lateinit var presenter: MainPresenter

    /**
     * The place of the intent being resumed, handed to the map tab once.
     */
    private var pendingPlaceId: Long? = null

    override fun selectTabAt(index: Int) {
        bottomNavigation.setCurrentItem(index)
    }

    private val tabFragments: MutableMap<Int, Fragment> = mutableMapOf()

    override fun showEventType(tab: MainPresenter.Section) {
        // A hidden section and an ordinary one both show the section title. Only a pinned,
        // non-hidden section shows the static info title.
        title_text.text = when {
            tab.isHidden -> getString(tab.titleRes)
            tab.isPinned -> getString(R.string.static_info_toolbar_title)
            else -> getString(tab.titleRes)
        }

        val ft = supportFragmentManager.beginTransaction()

        // The previous tab's fragment is hidden before the new one is added or shown. The new one
        // then becomes primary, so the next switch can find it.
        supportFragmentManager.primaryNavigationFragment?.let {
            ft.hide(it)
        }

        // Fragments are created once per section id and then only hidden and shown, so each tab
        // keeps its state. The tag is the section id as a string.
        // After a recreation the fragment manager has restored the fragment under its tag.
        var fragment = tabFragments[tab.id] ?: supportFragmentManager.findFragmentByTag(tab.id.toString())?.also { tabFragments[tab.id] = it }
        if (fragment == null) {
            fragment = tab.fragmentFactory()?.also {
                tabFragments[tab.id] = it
                ft.add(R.id.contentLayout, it, tab.id.toString())
            }
        }
        else {
            ft.show(fragment)
            if (fragment is BaseView2) {
                fragment.onShown()
            }
        }

        ft.setPrimaryNavigationFragment(fragment)
        ft.setReorderingAllowed(true)
        ft.commit()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        private const val SELECTED_TAB_INDEX_KEY = "SELECTED_TAB_INDEX"
    }

    override fun showEventTypes(sections: List<MainPresenter.Section>) {
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.bottom_navigation_background))
        bottomNavigation.setBehaviorTranslationEnabled(false)
        bottomNavigation.accentColor = ContextCompat.getColor(this, R.color.bottom_navigation_accent)
        bottomNavigation.inactiveColor = ContextCompat.getColor(this, R.color.bottom_navigation_inactive)
        bottomNavigation.setForceTint(true)
        bottomNavigation.setTranslucentNavigationEnabled(true)
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)

        // Items are added in sections order, so a bottom navigation index is always the matching
        // index into presenter.sections.
        sections.forEach {
            val title = getString(it.titleRes)
            bottomNavigation.addItem(AHBottomNavigationItem(title, getDrawableFromRes(it.iconRes)))
        }
        val staticInfoIndex = findTabIndex { it.isPinned }
        if (staticInfoIndex != null) {
            bottomNavigation.setCurrentItem(staticInfoIndex)
            presenter.onEventTypeSelectedAtIndex(staticInfoIndex)
        }
        // The listener is attached after the pinned tab is preselected, so the presenter is told
        // about that selection explicitly above. Every later selection invalidates the options
        // menu, because onCreateOptionsMenu depends on the current tab.
        bottomNavigation.setOnTabSelectedListener(object : AHBottomNavigation.OnTabSelectedListener {
            override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
                this@MainActivity.invalidateOptionsMenu()
                presenter.onEventTypeSelectedAtIndex(position)
                return true
            }
        })
    }

    override fun showEvent(event: InterfaceColors) {
        // With colorType 2 the fields are used as color values directly. Otherwise each one is
        // resolved as a colour resource first.
        if (event.colorType == 2) {
            val toolbarColor =  event.toolbarColor
            val bottomNavigationColor =  event.bottomNavigationColor
            val statusBarColor =  event.statusBarColor
            val bottomNavigationActiveColor =  event.bottomNavigationActiveColor
            val bottomNavigationInactiveColor =  event.bottomNavigationInactiveColor

            toolbar.setBackgroundColor(toolbarColor)
            if (bottomNavigation.accentColor != bottomNavigationActiveColor) {
                bottomNavigation.accentColor = bottomNavigationActiveColor
            }
            if (bottomNavigation.inactiveColor != bottomNavigationInactiveColor) {
                bottomNavigation.inactiveColor = bottomNavigationInactiveColor
            }
            // Any background that is not a ColorDrawable is replaced. A ColorDrawable is replaced
            // only when its color differs.
            if (bottomNavigation.background !is ColorDrawable ||
                (bottomNavigation.background as ColorDrawable).color != bottomNavigationColor) {
                bottomNavigation.setBackgroundColor(bottomNavigationColor)
                bottomNavigation.setDefaultBackgroundColor(bottomNavigationColor)
            }
            window.statusBarColor = statusBarColor
        } else {
            val toolbarColor =  ContextCompat.getColor(this, event.toolbarColor)
            val bottomNavigationColor =  ContextCompat.getColor(this, event.bottomNavigationColor)
            val statusBarColor =  ContextCompat.getColor(this, event.statusBarColor)
            val bottomNavigationActiveColor =  ContextCompat.getColor(this, event.bottomNavigationActiveColor)
            val bottomNavigationInactiveColor = ContextCompat.getColor(this, event.bottomNavigationInactiveColor)

            toolbar.setBackgroundColor(toolbarColor)
            if (bottomNavigation.accentColor != bottomNavigationActiveColor) {
                bottomNavigation.accentColor = bottomNavigationActiveColor
            }
            if (bottomNavigation.inactiveColor != bottomNavigationInactiveColor) {
                bottomNavigation.inactiveColor = bottomNavigationInactiveColor
            }
            if (bottomNavigation.background !is ColorDrawable ||
                (bottomNavigation.background as ColorDrawable).color != bottomNavigationColor) {
                bottomNavigation.setBackgroundColor(bottomNavigationColor)
                bottomNavigation.setDefaultBackgroundColor(bottomNavigationColor)
            }
            window.statusBarColor = statusBarColor
        }
    }

    override fun close() {
        finishWithTransition()
    }



    /**
     * Back button visibility and its click listener both follow isSelected. The listener is
     * removed when it is not selected.
     */
    override fun setFilterChecked(subtitle: String?, isSelected: Boolean) {
        backButton.showIf(isSelected)
        if (isSelected) {
            backButton.setOnClickListener {
                this.onBackPressed()
            }
        } else {
            backButton.setOnClickListener(null)
        }
        title_text.text = subtitle
    }


    /**
     * Returns the last matching index, or null when no section matches or sections is empty.
     */
    fun findTabIndex(predicate: (MainPresenter.Section) -> Boolean): Int? {
        return presenter.sections.mapIndexed { i, section ->
            if (predicate(section)) i else null
        }.filterNotNull().lastOrNull()
    }

    fun selectTabWithExtras(index: Int, extras: Array<Pair<String, Any>>?) {
        bottomNavigation.setCurrentItem(index)
        // The extras reach the selected tab's fragment as its arguments.
        if (extras != null) {
            tabFragments[presenter.sections[index].id]?.let { it.arguments = (it.arguments ?: Bundle()).apply { putAll(bundleOf(*extras)) } }
        }
    }

    fun setPlaceSelectorVisible(visible: Boolean) {
        // A missing place selector is tolerated through the caught NullPointerException.
        try {
            toolbar.findViewById<TextView>(R.id.toolbar_place_selector)!!.showIf(visible)
        } catch (e: NullPointerException) {
            // the toolbar may have no place selector
        }
    }

    fun onPlacesSelected(ids: List<Long>) {
        presenter.onPlacesSelected(ids)
    }

    override fun setAccentColor(color: Int?) {
        showEvent(createInterfaceColors(color))
    }

    override fun onBackPressed() {
        val tab = presenter.sections[bottomNavigation.currentItem]

        val fragment = tabFragments[tab.id]
        // An InfoView in a section with flag 2 first gets the chance to consume back.
        val anyPaneClosed = if ((tab.flags and 2) != 0 && fragment is InfoView) { fragment.onBackPressed() } else false

        // If nothing consumed back and the tab is not pinned, back goes to the last active-filter
        // section. Only when no such section exists, or the tab is pinned, does the activity
        // handle back itself.
        if (!anyPaneClosed) {
            if (!tab.isPinned) {
                val idx = findTabIndex { it.isActiveFilter }
                if (idx != null) {
                    bottomNavigation.setCurrentItem(idx)
                    presenter.sections[idx].let {
                        showEventType(it)
                    }
                    return
                }
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        with(App.initComponent()) {
            presenter = MainPresenter(
                scheduleDaoProvider.get(),
                preferencesSourceProvider.get(),
                placesStorageProvider.get(),
                placeCategoriesStorageProvider.get(),
                eventCategoriesSourceProvider.get(),
                updatedRootPlaceCategoryBusProvider.get(),
                configSourceProvider.get(),
                appProvider.get(),
                closeActivityBusProvider.get()
            )
        }

        presenter.attachToActivity(this@MainActivity)
        presenter.onCreate()
        // A first start, with no root place category chosen, begins on the welcome screen.
        if (presenter.settingsStorage.rootPlaceId == 0L) openActivity(WelcomeActivity::class)

        // The layout must be inflated before bottomNavigation, toolbar or title_text are used
        // below.
        setContentView(R.layout.activity_main)

        val tapListener = BottomNavVisibilityListener(this)
        KeyboardVisibilityEvent.setEventListener(this, tapListener)

        setupToolbar(false, false)

        setPlaceSelectorVisible(false)

        presenter.onTabsLoaded(ServerConfig.tabList)

        // The rating prompt is considered only on first creation, never when restoring from saved
        // state.
        if (savedInstanceState == null) {
            val appRate = s.a.a.d(this)
            appRate.f = getSharedPreferences("app_rate_prefs", 0)
            appRate.g = appRate.f.edit()
            appRate.h = packageName
            appRate.c = 3
            appRate.b = appRate.a.getString(R.string.apprate_message)
            val retryPolicy = s.a.a.e_2.EXPONENTIAL
            appRate.d = retryPolicy
            appRate.e = NavCallbacks()

            // decide whether the rating prompt is due
            var shouldShow = false
            if (System.currentTimeMillis() - appRate.f.getLong("last_crash", 0L) >= 0L
                && appRate.f.getLong("monitor_total", 0L) >= 0L) {
                val context: Context = appRate.a
                // Without ACCESS_NETWORK_STATE permission the device is treated as connected, so
                // the check cannot block the prompt.
                val isConnected = if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                    val activeNetworkInfo = (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                } else {
                    true
                }
                if (isConnected) {
                    val countUpdated = if (System.currentTimeMillis() - appRate.f.getLong("last_count_update", 0L) < 0L) {
                        false
                    } else {
                        // The launch count goes up by one per fresh creation. This happens only
                        // after the network check passes, so offline launches are not counted.
                        appRate.g.putInt("count", appRate.f.getInt("count", 0) + 1)
                        appRate.g.putLong("last_count_update", System.currentTimeMillis())
                        appRate.g.apply()
                        true
                    }
                    if (countUpdated) {
                        // If no install date is found for the package in h, the app's own package
                        // name is tried.
                        val installDate = s.a.a.f_2.b(appRate.a.packageManager, appRate.h)
                            ?: s.a.a.f_2.b(appRate.a.packageManager, appRate.a.packageName)
                        if (Date().time - installDate.time >= 0L) {
                            // This runs only once, when elapsed_time is first set, and lowers a
                            // stored count above the threshold to the threshold. For example, a
                            // count of 7 becomes 3.
                            if (!appRate.f.getBoolean("elapsed_time", false)) {
                                appRate.g.putBoolean("elapsed_time", true)
                                val count = appRate.f.getInt("count", 5)
                                val threshold = appRate.c
                                if (count > threshold) {
                                    appRate.g.putInt("count", threshold)
                                }
                                appRate.g.apply()
                            }
                            // Once clicked is stored as true, the prompt is never due again.
                            if (!appRate.f.getBoolean("clicked", false)) {
                                val count = appRate.f.getInt("count", 0)
                                val threshold = appRate.c
                                // A count equal to the threshold always shows the prompt, whatever
                                // the policy.
                                shouldShow = if (count != threshold) {
                                    val policy = appRate.d
                                    // With threshold 3 under the EXPONENTIAL policy the prompt is
                                    // due when count is a multiple of 3 and count / 3 is a power
                                    // of two. So counts 3, 6, 12 and 24 qualify, while 9 does not,
                                    // since 9 / 3 = 3 and 3 and 2 is 2, not 0.
                                    if (policy != s.a.a.e_2.INCREMENTAL || count % threshold != 0) {
                                        if (policy == retryPolicy && count % threshold == 0) {
                                            val ratio = count / threshold
                                            (ratio and (ratio - 1)) == 0
                                        } else {
                                            false
                                        }
                                    } else {
                                        true
                                    }
                                } else {
                                    true
                                }
                            }
                        }
                    }
                }
            }

            if (shouldShow) {
                appRate.i = appRate.a.layoutInflater.inflate(R.layout.app_rate, null) as ViewGroup
                val closeButton = appRate.i.findViewById<View>(R.id.dar_close)
                val rateElement = appRate.i.findViewById<TextView>(R.id.dar_rate_element)
                val container = appRate.i.findViewById<ViewGroup>(R.id.dar_container)
                if (container != null) {
                    if (container.parent is FrameLayout) {
                        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = 80
                        container.layoutParams = layoutParams
                    } else if (container.parent is RelativeLayout) {
                        val layoutParams = container.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(12)
                        container.layoutParams = layoutParams
                    }
                }
                if (rateElement != null) {
                    rateElement.text = appRate.b
                    val appPackageName = appRate.h
                    rateElement.setOnClickListener(s.a.a.a(appRate, appPackageName))
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(s.a.a.b(appRate))
                }
                val drawable = appRate.a.resources.getDrawable(2131165326)
                drawable.clearColorFilter()
                (closeButton as? ImageView)?.setImageDrawable(drawable)
                container?.setBackgroundColor(-1442840576)
                closeButton?.background = appRate.a.resources.getDrawable(R.drawable.selectable_button_dark)
                // Margins are adjusted only when this window flag bit is set. Rotations 0 and 2
                // get a bottom margin, 1 and 3 a right margin. Each equals the system navigation
                // bar dimension, or 0 when config_showNavigationBar is absent or false.
                if (container != null && (appRate.a.window.attributes.flags and 0x8000000) == 0x8000000) {
                    val rotation = (appRate.a.getSystemService("window") as WindowManager).defaultDisplay.rotation
                    val layoutParams: ViewGroup.MarginLayoutParams? = when {
                        container.parent is FrameLayout -> container.layoutParams as FrameLayout.LayoutParams
                        container.parent is RelativeLayout -> container.layoutParams as RelativeLayout.LayoutParams
                        else -> null
                    }
                    if (layoutParams != null) {
                        when (rotation) {
                            0, 2 -> {
                                val resources: Resources = appRate.a.resources
                                val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
                                val hasNavigationBar = identifier > 0 && resources.getBoolean(identifier)
                                layoutParams.bottomMargin = if (hasNavigationBar) {
                                    s.a.a.f_2.a(appRate.a.resources, "navigation_bar_height")
                                } else {
                                    0
                                }
                                container.layoutParams = layoutParams
                            }
                            1, 3 -> {
                                val resources: Resources = appRate.a.resources
                                val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
                                val hasNavigationBar = identifier > 0 && resources.getBoolean(identifier)
                                layoutParams.rightMargin = if (hasNavigationBar) {
                                    s.a.a.f_2.a(appRate.a.resources, "navigation_bar_width")
                                } else {
                                    0
                                }
                                container.layoutParams = layoutParams
                            }
                        }
                    }
                }
                appRate.a(appRate.i)
            }
        }

        if (savedInstanceState != null) {
            // A stored -1 falls back to the last section marked selected.
            val selectedTabIndex = savedInstanceState.getInt(SELECTED_TAB_INDEX_KEY, -1)
            if (selectedTabIndex != -1) {
                bottomNavigation.setCurrentItem(selectedTabIndex)
            }
            else {
                findTabIndex { it.isSelected }?.let {
                    bottomNavigation.setCurrentItem(it)
                }
            }
        }
        val startAction = intent?.action
        if ( startAction == "SHOW_QUESTIONNAIRE") {
            selectTabWithExtras(0, arrayOf("SHOW_QUESTIONNAIRE" to true))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The filter item appears only when hasEventsTab is set and the current section is hidden.
        // The settings item is always added.
        val hideEventsTab = ServerConfig.hasEventsTab
        if (hideEventsTab && presenter.sections[bottomNavigation.currentItem].isHidden) {
            menuInflater.inflate(R.menu.menu_events_fragment, menu)
            setMenuIcon(menu, R.id.menu_item_filter, MaterialDesignIconic.Icon.gmi_filter_list)
            menu.findItem(R.id.menu_item_filter).isVisible = true
        }

        menuInflater.inflate(R.menu.menu_add_settings_item, menu)
        setMenuIcon(menu, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)
        return true
    }

    override fun onDestroy() {
        // LocationService is stopped and the presenter detached before the base class tears down.
        stopService(Intent(this, LocationService::class.java))
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_filter -> {
                // Depending on how eventFilterMode compares with these config values, the filter item
                // opens the event type picker, the filter dialog, or nothing. It still reports the
                // item as handled.
                if (ServerConfig.eventFilterMode == ServerConfig.placeFilterMode) {
                    presenter.onShowEventTypePickerRequested()
                } else if (ServerConfig.eventFilterMode == ServerConfig.categoryFilterMode) {
                    presenter.onShowFilterDialogRequested()
                }
                true
            }
            R.id.menu_item_settings -> {
                goToSettings()
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()

        // The intent is cleared after reading, so each PENDING_PLACE_TO_SHOW extra is taken only
        // once. A value of -1 means the extra was absent.
        val intent = intent
        setIntent(null)

        if (intent != null) {
            pendingPlaceId = intent.getLongExtra("PENDING_PLACE_TO_SHOW", -1L)
        }

        val index = bottomNavigation.currentItem
        val placeId: Long? = pendingPlaceId

        presenter.sections[index].isHidden
        // A pending place selects the last section with flag 4 via dismissDialog.
        if (placeId != null && placeId != -1L) {
            presenter.view?.dismissDialog()
            pendingPlaceId = null
        }

        // The flag is reset right after use, so the first tab is forced only once per request.
        if (presenter.settingsStorage.shouldSelectFirstTab) {
            presenter.view?.selectTabAt(0)
            presenter.settingsStorage.shouldSelectFirstTab = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current tab index is restored in onCreate under this key.
        outState.putInt(SELECTED_TAB_INDEX_KEY, bottomNavigation.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun dismissDialog() {
        findTabIndex { (it.flags and 4) != 0 }?.let { tabIndex ->
            selectTabWithExtras(tabIndex, pendingPlaceId?.let { arrayOf("PENDING_PLACE_TO_SHOW" to it) })
        }
    }

    override fun showFilterOptions(eventFilterData: List<MainPresenter.TitledEntry>) {
        // The initial selection is the positions of checked entries. On confirm, the chosen
        // positions are mapped back to entry ids.
        val applicableEventPositions = eventFilterData.mapIndexed { index, eventFilterEntry ->
            if (eventFilterEntry.selected) { index } else null
        }.filterNotNull().toIntArray()
        // An empty list shows no dialog.
        if (eventFilterData.isNotEmpty()) {
            MaterialDialog(this).show {
                title(R.string.events_filter)
                message(R.string.events_filter_by_event_type_desc)

                positiveButton(R.string.confirm)
                negativeButton(R.string.cancel)

                val handler: (MaterialDialog, IntArray, List<CharSequence>) -> Unit = { _, indices, _ ->
                    onPlacesSelected(indices.map { eventFilterData[it].id })
                }
                listItemsMultiChoice(items = eventFilterData.map { it.title }, initialSelection = applicableEventPositions, selection = handler)
            }
        }
    }
}
