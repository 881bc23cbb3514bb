/*
 * Hosts the app's main screen: a bottom navigation bar whose items map one to one, by position,
 * onto the presenter's section list, with one fragment per section. The presenter is built by hand
 * in onCreate, attached to this view, and then drives it through the MainView callbacks that add
 * the tab items, show a section's fragment, set titles and apply colours. Fragments are kept in a
 * map keyed by section id and are hidden or shown, never replaced. On a fresh start onCreate may
 * also show a rating prompt, based on counters kept in a private preferences file. onResume
 * consumes the launch intent and routes a pending place to the matching tab.
 */
package cz.garravik.app.ui.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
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
import app.ui.MainTabView
import app.ui.info_texts.view.InfoView
import app.ui.main.BottomNavVisibilityListener
import app.ui.main.MainView
import app.ui.main.AppRateListener

import fr.nicolaspomepuy.discreetapprate.AppRate
import fr.nicolaspomepuy.discreetapprate.CloseClickListener
import fr.nicolaspomepuy.discreetapprate.RateClickListener
import fr.nicolaspomepuy.discreetapprate.RetryPolicy
import fr.nicolaspomepuy.discreetapprate.Utils

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * The bottom navigation's current item is used throughout as an index into presenter.sections.
 * onBackPressed, onCreateOptionsMenu, selectTabWithExtras and onResume all rely on that item order
 * matching the sections list order.
 */
class MainActivity : BaseAppActivity(), MainView {

    /**
     * Although marked for injection, it is assigned by hand in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException, so every callback here must run after onCreate has set
     * it.
     */
    @Inject
    lateinit var presenter: MainPresenter

    /**
     * The place of the intent being resumed, handed to the map tab once.
     */
    private var pendingPlaceId: Long? = null

    /**
     * The index counts items in the order showSections added them, which is the order of
     * presenter.sections.
     */
    override fun selectTabAt(index: Int) {
        bottomNavigation.setCurrentItem(index)
    }

    /**
     * Filled either when a section's fragment is first created or when it is recovered by tag
     * after recreation. selectTabWithExtras and onBackPressed find nothing here for a section that
     * has never been shown.
     */
    private val tabFragments: MutableMap<Int, Fragment> = mutableMapOf()

    override fun showSection(tab: MainPresenter.Section) {
        // The hidden check comes before the pinned check, so a section that is both hidden and
        // pinned gets its own title. Only a pinned, non-hidden section gets the static info title.
        title_text.text = when {
            tab.isHidden -> getString(tab.titleRes)
            tab.isPinned -> getString(R.string.static_info_toolbar_title)
            else -> getString(tab.titleRes)
        }

        // One transaction hides the current tab, adds or shows the requested one and records it as
        // primary, so the switch happens as a single step.
        val ft = supportFragmentManager.beginTransaction()

        // The primary navigation fragment is whatever the previous call recorded, so this hides
        // the tab that was visible until now.
        supportFragmentManager.primaryNavigationFragment?.let {
            ft.hide(it)
        }

        // Fragments are created once per section id and then only hidden and shown, so each tab
        // keeps its state. The tag is the section id as a string.
        // After a recreation the fragment manager has restored the fragment under its tag.
        var fragment = tabFragments[tab.id] ?: supportFragmentManager.findFragmentByTag(tab.id.toString())?.also { tabFragments[tab.id] = it }
        if (fragment == null) {
            // The factory may return null. In that case nothing is added, the map is left
            // unchanged and the primary fragment becomes null, so the next call has nothing to
            // hide.
            fragment = tab.fragmentFactory()?.also {
                tabFragments[tab.id] = it
                ft.add(R.id.contentLayout, it, tab.id.toString())
            }
        }
        else {
            ft.show(fragment)
            // onShown is called only when an existing fragment comes back into view. A freshly
            // added fragment gets no such call here.
            if (fragment is MainTabView) {
                fragment.onShown()
            }
        }

        // Recording the fragment as primary is what lets the next showSection call find it and
        // hide it.
        ft.setPrimaryNavigationFragment(fragment)
        ft.setReorderingAllowed(true)
        ft.commit()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * The key under which onSaveInstanceState stores the selected item and onCreate reads it
         * back after recreation.
         */
        private const val SELECTED_TAB_INDEX_KEY = "SELECTED_TAB_INDEX"
    }

    /**
     * Styles the bar first and then adds one item per section in list order. Item position N
     * therefore shows sections[N].
     */
    override fun showSections(sections: List<MainPresenter.Section>) {
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.bottom_navigation_background))
        bottomNavigation.setBehaviorTranslationEnabled(false)
        bottomNavigation.accentColor = ContextCompat.getColor(this, R.color.bottom_navigation_accent)
        bottomNavigation.inactiveColor = ContextCompat.getColor(this, R.color.bottom_navigation_inactive)
        bottomNavigation.setForceTint(true)
        bottomNavigation.setTranslucentNavigationEnabled(true)
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)

        sections.forEach {
            val title = getString(it.titleRes)
            bottomNavigation.addItem(AHBottomNavigationItem(title, getDrawableFromRes(it.iconRes)))
        }
        // findTabIndex returns the last match. With sections [A, pinned B, C] the bar starts on
        // item 1 and the presenter is told about index 1 directly, because the listener is not
        // attached yet.
        val staticInfoIndex = findTabIndex { it.isPinned }
        if (staticInfoIndex != null) {
            bottomNavigation.setCurrentItem(staticInfoIndex)
            presenter.onSectionSelectedAtIndex(staticInfoIndex)
        }
        // Registered only after the initial selection, so later taps, including a tap on the
        // already selected tab, reach the presenter through this path.
        bottomNavigation.setOnTabSelectedListener(object : AHBottomNavigation.OnTabSelectedListener {
            override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
                // The menu is rebuilt on every selection because onCreateOptionsMenu decides about
                // the filter item from the current section.
                this@MainActivity.invalidateOptionsMenu()
                presenter.onSectionSelectedAtIndex(position)
                // Returning true lets the bar accept the selection.
                return true
            }
        })
    }

    /**
     * Both branches perform the same steps and differ only in how the fields are read. Each setter
     * runs only when the new value differs from the current one.
     */
    override fun applyColors(colors: InterfaceColors) {
        // With colorType 2 the fields are used as color values directly. Otherwise each one is
        // resolved as a colour resource first.
        if (colors.colorType == 2) {
            val toolbarColor =  colors.toolbarColor
            val bottomNavigationColor =  colors.bottomNavigationColor
            val statusBarColor =  colors.statusBarColor
            val bottomNavigationActiveColor =  colors.bottomNavigationActiveColor
            val bottomNavigationInactiveColor =  colors.bottomNavigationInactiveColor

            toolbar.setBackgroundColor(toolbarColor)
            // Example: if the accent already equals bottomNavigationActiveColor, the setter is
            // skipped.
            if (bottomNavigation.accentColor != bottomNavigationActiveColor) {
                bottomNavigation.accentColor = bottomNavigationActiveColor
            }
            if (bottomNavigation.inactiveColor != bottomNavigationInactiveColor) {
                bottomNavigation.inactiveColor = bottomNavigationInactiveColor
            }
            // The background colour can be compared only when the background is a ColorDrawable.
            // Any other background is always replaced. Both the view background and the bar's
            // default background colour are set, so they agree.
            if (bottomNavigation.background !is ColorDrawable ||
                (bottomNavigation.background as ColorDrawable).color != bottomNavigationColor) {
                bottomNavigation.setBackgroundColor(bottomNavigationColor)
                bottomNavigation.setDefaultBackgroundColor(bottomNavigationColor)
            }
            window.statusBarColor = statusBarColor
        } else {
            val toolbarColor =  ContextCompat.getColor(this, colors.toolbarColor)
            val bottomNavigationColor =  ContextCompat.getColor(this, colors.bottomNavigationColor)
            val statusBarColor =  ContextCompat.getColor(this, colors.statusBarColor)
            val bottomNavigationActiveColor =  ContextCompat.getColor(this, colors.bottomNavigationActiveColor)
            val bottomNavigationInactiveColor = ContextCompat.getColor(this, colors.bottomNavigationInactiveColor)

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
     * Back button visibility and its click listener both follow canGoBack. The listener is
     * removed when it is not selected.
     */
    override fun showTitle(title: String?, canGoBack: Boolean) {
        backButton.showIf(canGoBack)
        if (canGoBack) {
            backButton.setOnClickListener {
                this.onBackPressed()
            }
        } else {
            backButton.setOnClickListener(null)
        }
        title_text.text = title
    }


    /**
     * Maps each section to its index or null, drops the nulls and keeps the last index. If
     * predicates match at indices 0 and 2, the result is 2. An empty list or no match gives null.
     */
    fun findTabIndex(predicate: (MainPresenter.Section) -> Boolean): Int? {
        return presenter.sections.mapIndexed { i, section ->
            if (predicate(section)) i else null
        }.filterNotNull().lastOrNull()
    }

    /**
     * The item is selected first and the extras are merged afterwards, added on top of any
     * existing arguments or a new Bundle. If no fragment is cached for that section when the merge
     * runs, the extras are not stored anywhere.
     */
    fun selectTabWithExtras(index: Int, extras: Array<Pair<String, Any>>?) {
        bottomNavigation.setCurrentItem(index)
        // The extras reach the selected tab's fragment as its arguments.
        if (extras != null) {
            // bundleOf accepts only value types that Bundle supports. The callers here pass a
            // Boolean and a Long.
            tabFragments[presenter.sections[index].id]?.let { it.arguments = (it.arguments ?: Bundle()).apply { putAll(bundleOf(*extras)) } }
        }
    }

    fun setPlaceSelectorVisible(visible: Boolean) {
        try {
            // findViewById gives null when the view is absent. The non-null assertion then throws
            // NullPointerException, which the catch turns into a no-op.
            toolbar.findViewById<TextView>(R.id.toolbar_place_selector)!!.showIf(visible)
        } catch (e: NullPointerException) {
            // the toolbar may have no place selector
        }
    }

    /**
     * Receives the category ids picked in the filter dialog of showFilterOptions.
     */
    fun onFilterCategoriesSelected(ids: List<Long>) {
        presenter.onFilterCategoriesSelected(ids)
    }

    override fun setAccentColor(color: Int?) {
        // createInterfaceColors receives the colour as given, null included, and the result goes
        // through the same path as presenter-supplied colours.
        applyColors(createInterfaceColors(color))
    }

    /**
     * Looks up the section under the current item and its cached fragment. A fragment is asked to
     * handle back only when the section's flags have bit 2 set and the fragment is an InfoView.
     * With flags 3, 3 and 2 gives 2, so it is asked; with flags 4 it is not.
     */
    override fun onBackPressed() {
        val tab = presenter.sections[bottomNavigation.currentItem]

        val fragment = tabFragments[tab.id]
        val anyPaneClosed = if ((tab.flags and 2) != 0 && fragment is InfoView) { fragment.onBackPressed() } else false

        // If nothing consumed back and the tab is not pinned, back goes to the last back-target
        // section. Only when no such section exists, or the tab is pinned, does the activity
        // handle back itself.
        if (!anyPaneClosed) {
            if (!tab.isPinned) {
                // This is the last section marked as back target. showSection is called directly
                // rather than through presenter.onSectionSelectedAtIndex. When the current tab is
                // itself that target, it is shown again and the activity stays open.
                val idx = findTabIndex { it.isBackTarget }
                if (idx != null) {
                    bottomNavigation.setCurrentItem(idx)
                    presenter.sections[idx].let {
                        showSection(it)
                    }
                    return
                }
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window and the views
        // inflated afterwards.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        with(App.initComponent()) {
            // Each constructor argument is taken from a provider on the component returned by
            // App.initComponent().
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

        // Attaching comes before presenter.onCreate so the presenter has its view when it starts.
        presenter.attachToActivity(this@MainActivity)
        presenter.onCreate()
        // A first start, with no root place category chosen, begins on the welcome screen.
        if (presenter.settingsStorage.rootPlaceId == 0L) openActivity(WelcomeActivity::class)

        // The layout views (bottomNavigation, toolbar, title_text) exist only from this point, so
        // every step below that touches them must follow it.
        setContentView(R.layout.activity_main)

        val keyboardListener = BottomNavVisibilityListener(this)
        // Keyboard show and hide events for this activity go to a BottomNavVisibilityListener
        // built with it.
        KeyboardVisibilityEvent.setEventListener(this, keyboardListener)

        setupToolbar(false, false)

        setPlaceSelectorVisible(false)

        // The tab list from ServerConfig reaches the presenter only after the layout and toolbar
        // are ready.
        presenter.onTabsLoaded(ServerConfig.tabList)

        // This runs only when there is no saved state, so a recreation such as a rotation neither
        // counts as a launch nor shows the prompt again.
        if (savedInstanceState == null) {
            val appRate = AppRate(this)
            // Every counter and flag read or written below lives in this private "app_rate_prefs"
            // file.
            appRate.settings = getSharedPreferences("app_rate_prefs", Context.MODE_PRIVATE)
            appRate.editor = appRate.settings.edit()
            appRate.packageName = packageName
            // The launch threshold used both for the first prompt and for the retry steps below.
            appRate.initialLaunchCount = 3
            appRate.text = appRate.activity.getString(R.string.apprate_message)
            val retryPolicy = RetryPolicy.EXPONENTIAL
            appRate.policy = retryPolicy
            appRate.onShowListener = AppRateListener()

            // decide whether the rating prompt is due
            var shouldShow = false
            if (System.currentTimeMillis() - appRate.settings.getLong("last_crash", 0L) >= 0L
                && appRate.settings.getLong("monitor_total", 0L) >= 0L) {
                val context: Context = appRate.activity
                // With the network state permission, the device must have an active network that
                // is connected or connecting. Without that permission it is treated as connected.
                val isConnected = if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
                    val activeNetworkInfo = (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                } else {
                    true
                }
                if (isConnected) {
                    val countUpdated = if (System.currentTimeMillis() - appRate.settings.getLong("last_count_update", 0L) < 0L) {
                        false
                    } else {
                        // Each qualifying launch adds one to "count" and records the time of the
                        // update.
                        appRate.editor.putInt("count", appRate.settings.getInt("count", 0) + 1)
                        appRate.editor.putLong("last_count_update", System.currentTimeMillis())
                        appRate.editor.apply()
                        true
                    }
                    if (countUpdated) {
                        // Looks up the install time for the configured package name, then falls
                        // back to the activity's own package name. Both are the same value here,
                        // set above.
                        val installDate = Utils.installTimeFromPackageManager(appRate.activity.packageManager, appRate.packageName)
                            ?: Utils.installTimeFromPackageManager(appRate.activity.packageManager, appRate.activity.packageName)
                        if (Date().time - installDate.time >= 0L) {
                            // This runs once, guarded by "elapsed_time". It caps a count above the
                            // threshold down to it, so a stored 7 becomes 3.
                            if (!appRate.settings.getBoolean("elapsed_time", false)) {
                                appRate.editor.putBoolean("elapsed_time", true)
                                val count = appRate.settings.getInt("count", 5)
                                val threshold = appRate.initialLaunchCount
                                if (count > threshold) {
                                    appRate.editor.putInt("count", threshold)
                                }
                                appRate.editor.apply()
                            }
                            // Once "clicked" is true in these preferences, shouldShow stays false.
                            if (!appRate.settings.getBoolean("clicked", false)) {
                                val count = appRate.settings.getInt("count", 0)
                                val threshold = appRate.initialLaunchCount
                                // A count equal to the threshold always shows the prompt.
                                // INCREMENTAL shows it at every multiple of the threshold. The
                                // configured EXPONENTIAL policy shows it at multiples whose ratio
                                // to the threshold is a power of two: with threshold 3, at counts
                                // 3, 6, 12 and 24, but not at 9, because the ratio 3 gives 3 and
                                // 2, which is 2.
                                shouldShow = if (count != threshold) {
                                    val policy = appRate.policy
                                    if (policy != RetryPolicy.INCREMENTAL || count % threshold != 0) {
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
                // Inflates the prompt layout, fills in the message and wires the rate and close
                // listeners.
                appRate.mainView = appRate.activity.layoutInflater.inflate(R.layout.app_rate, null) as ViewGroup
                val closeButton = appRate.mainView.findViewById<View>(R.id.dar_close)
                val rateElement = appRate.mainView.findViewById<TextView>(R.id.dar_rate_element)
                val container = appRate.mainView.findViewById<ViewGroup>(R.id.dar_container)
                if (container != null) {
                    // The container is anchored to the bottom using the layout params of its
                    // parent's type. A parent of any other type is left as it is.
                    if (container.parent is FrameLayout) {
                        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.BOTTOM
                        container.layoutParams = layoutParams
                    } else if (container.parent is RelativeLayout) {
                        val layoutParams = container.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        container.layoutParams = layoutParams
                    }
                }
                if (rateElement != null) {
                    rateElement.text = appRate.text
                    val appPackageName = appRate.packageName
                    rateElement.setOnClickListener(RateClickListener(appRate, appPackageName))
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(CloseClickListener(appRate))
                }
                val drawable = appRate.activity.resources.getDrawable(R.drawable.app_rate_close)
                drawable.clearColorFilter()
                (closeButton as? ImageView)?.setImageDrawable(drawable)
                container?.setBackgroundColor(-1442840576)
                closeButton?.background = appRate.activity.resources.getDrawable(R.drawable.selectable_button_dark)
                // Only under a translucent navigation bar is the container moved clear of the
                // system bar. In rotations 0 and 180 it gets a bottom margin of
                // navigation_bar_height; in 90 and 270 a right margin of navigation_bar_width.
                // When config_showNavigationBar is missing (identifier 0) or false, the margin is
                // 0.
                if (container != null && (appRate.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) {
                    val rotation = (appRate.activity.getSystemService("window") as WindowManager).defaultDisplay.rotation
                    val layoutParams: ViewGroup.MarginLayoutParams? = when {
                        container.parent is FrameLayout -> container.layoutParams as FrameLayout.LayoutParams
                        container.parent is RelativeLayout -> container.layoutParams as RelativeLayout.LayoutParams
                        else -> null
                    }
                    if (layoutParams != null) {
                        when (rotation) {
                            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                                val resources: Resources = appRate.activity.resources
                                val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
                                val hasNavigationBar = identifier > 0 && resources.getBoolean(identifier)
                                layoutParams.bottomMargin = if (hasNavigationBar) {
                                    Utils.getInternalDimensionSize(appRate.activity.resources, "navigation_bar_height")
                                } else {
                                    0
                                }
                                container.layoutParams = layoutParams
                            }
                            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                                val resources: Resources = appRate.activity.resources
                                val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
                                val hasNavigationBar = identifier > 0 && resources.getBoolean(identifier)
                                layoutParams.rightMargin = if (hasNavigationBar) {
                                    Utils.getInternalDimensionSize(appRate.activity.resources, "navigation_bar_width")
                                } else {
                                    0
                                }
                                container.layoutParams = layoutParams
                            }
                        }
                    }
                }
                // The prepared view is handed to AppRate for display.
                appRate.displayViews(appRate.mainView)
            }
        }

        // On recreation the saved item is selected again. A missing key reads as -1, and then the
        // last section marked selected-by-default is chosen. On a fresh start this block is
        // skipped.
        if (savedInstanceState != null) {
            val selectedTabIndex = savedInstanceState.getInt(SELECTED_TAB_INDEX_KEY, -1)
            if (selectedTabIndex != -1) {
                bottomNavigation.setCurrentItem(selectedTabIndex)
            }
            else {
                findTabIndex { it.isSelectedByDefault }?.let {
                    bottomNavigation.setCurrentItem(it)
                }
            }
        }
        val startAction = intent?.action
        // Targets tab 0 through selectTabWithExtras, so the flag reaches tab 0 only if that tab's
        // fragment is already cached.
        if ( startAction == "SHOW_QUESTIONNAIRE") {
            selectTabWithExtras(0, arrayOf("SHOW_QUESTIONNAIRE" to true))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        val hasEventsTab = ServerConfig.hasEventsTab
        // The filter item appears only when the config has an events tab and the current section
        // is hidden. The settings item is always added.
        if (hasEventsTab && presenter.sections[bottomNavigation.currentItem].isHidden) {
            menuInflater.inflate(R.menu.menu_events_fragment, menu)
            setMenuIcon(menu, R.id.menu_item_filter, MaterialDesignIconic.Icon.gmi_filter_list)
            menu.findItem(R.id.menu_item_filter).isVisible = true
        }

        menuInflater.inflate(R.menu.menu_add_settings_item, menu)
        setMenuIcon(menu, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)
        return true
    }

    override fun onDestroy() {
        // The location service is stopped and the presenter detached before super.onDestroy.
        stopService(Intent(this, LocationService::class.java))
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Unknown ids return false here without calling the superclass.
     */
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

        val intent = intent
        // Clearing the intent means its extras are read on a single resume only, and later resumes
        // see null.
        setIntent(null)

        if (intent != null) {
            // A missing extra reads as -1, which the check below treats as no pending place.
            pendingPlaceId = intent.getLongExtra("PENDING_PLACE_TO_SHOW", -1L)
        }

        val index = bottomNavigation.currentItem
        val placeId: Long? = pendingPlaceId

        presenter.sections[index].isHidden
        // A pending place selects the last section with flag 4 via showPendingPlace.
        if (placeId != null && placeId != -1L) {
            // The id is cleared only after this call, because showPendingPlace reads
            // pendingPlaceId to build the extras for the tab.
            presenter.view?.showPendingPlace()
            pendingPlaceId = null
        }

        // This is a one-shot preference: it selects the first tab once and is reset, so later
        // resumes keep the current tab.
        if (presenter.settingsStorage.shouldSelectFirstTab) {
            presenter.view?.selectTabAt(0)
            presenter.settingsStorage.shouldSelectFirstTab = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored before super so the value is part of the saved state that onCreate reads.
        outState.putInt(SELECTED_TAB_INDEX_KEY, bottomNavigation.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun showPendingPlace() {
        // Picks the last section whose flags have bit 4 set: flags 6 qualifies because 6 and 4 is
        // 4. With no such section nothing happens. Without a pending id the tab is selected with
        // no extras.
        findTabIndex { (it.flags and 4) != 0 }?.let { tabIndex ->
            selectTabWithExtras(tabIndex, pendingPlaceId?.let { arrayOf("PENDING_PLACE_TO_SHOW" to it) })
        }
    }

    override fun showFilterOptions(eventFilterData: List<MainPresenter.TitledEntry>) {
        // Initial selection holds the positions of entries already marked selected. For [a
        // selected, b, c selected] that is [0, 2].
        val applicableEventPositions = eventFilterData.mapIndexed { index, eventFilterEntry ->
            if (eventFilterEntry.selected) { index } else null
        }.filterNotNull().toIntArray()
        // An empty list shows no dialog at all.
        if (eventFilterData.isNotEmpty()) {
            MaterialDialog(this).show {
                title(R.string.events_filter)
                message(R.string.events_filter_by_event_type_desc)

                positiveButton(R.string.confirm)
                negativeButton(R.string.cancel)

                // The chosen positions are mapped back to entry ids. Picking positions 1 and 2
                // sends the ids of b and c to the presenter.
                val handler: (MaterialDialog, IntArray, List<CharSequence>) -> Unit = { _, indices, _ ->
                    onFilterCategoriesSelected(indices.map { eventFilterData[it].id })
                }
                listItemsMultiChoice(items = eventFilterData.map { it.title }, initialSelection = applicableEventPositions, selection = handler)
            }
        }
    }
}
