/*
 * Checks the main screen as the launcher starts it: tabs built from ServerConfig.tabList, section
 * switching that creates each fragment once, the events category filter across syncs, Back
 * handling, deep links, keyboard handling and the rate bar. start() stores a root place before it
 * builds the activity, so each test lands on the tabs. nav and toolbarTitle are extension
 * properties on the activity that keep the lookups short. Only the filter test starts a server, so
 * stopServer() has to allow a null one.
 */
package cz.garravik.app.ui.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.config.ServerConfig
import app.event.detail.EventsListFragment
import app.ui.main.BottomNavVisibilityListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.isItemChecked
import com.afollestad.materialdialogs.list.uncheckItems
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import cz.garravik.app.App
import cz.garravik.app.misc.LocationService
import cz.garravik.app.settle
import cz.garravik.app.startServer
import cz.garravik.app.sync
import cz.garravik.app.texts
import cz.upol.dod.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.Server
import java.io.File

/** The main screen as the app starts it: the manifest's launcher, the real graph and database. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Gives the filter test a data folder it may change without touching the stub files.
     */
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Null unless a test started a server.
     */
    private var server: Server? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun start(intent: Intent? = null): ActivityController<MainActivity> {
        App.component.preferencesSourceProvider.get().rootPlaceId = 1 // chosen: no welcome screen
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Fails fast with a null-pointer error if the layout lacks the bottom navigation.
     */
    private val MainActivity.nav get() = findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!
    private val MainActivity.toolbarTitle get() = findViewById<TextView>(R.id.title_text)!!.text.toString()

    @Test
    fun tabsComeFromTheConfigAndEachFragmentIsCreatedOnce() {
        val controller = start()
        val activity = controller.get()
        // The nav titles must match the config's tab titles in the same order.
        assertEquals(ServerConfig.tabList.map { activity.getString(it.titleRes) },
            (0 until activity.nav.itemsCount).map { activity.nav.getItem(it).getTitle(activity) })
        // the pinned static info section is selected first, under its own toolbar title
        assertEquals(4, activity.nav.currentItem)
        assertEquals(activity.getString(R.string.static_info_toolbar_title), activity.toolbarTitle)

        activity.nav.setCurrentItem(2)
        assertEquals(activity.getString(R.string.events_tab_title), activity.toolbarTitle)
        // Selecting a tab also colours the toolbar with that section's colour.
        assertEquals(activity.getColor(R.color.section_events), (activity.findViewById<View>(R.id.toolbar)!!.background as ColorDrawable).color)

        // Counts calls to the section's factory, so a second creation would show up as 2.
        var created = 0
        val section = MainPresenter.Section(R.string.map_tab_title, R.drawable.ic_tab_map, R.color.section_map, 4) { created++; Fragment() }
        activity.showSection(section)
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is found under the tag made from the section's id.
        val fragment = activity.supportFragmentManager.findFragmentByTag(section.id.toString())!!
        activity.showSection(ServerConfig.tabList[4])
        shadowOf(Looper.getMainLooper()).idle()
        // Switching away hides the fragment and keeps it in the manager rather than removing it.
        assertTrue(fragment.isHidden)
        activity.showSection(section)
        shadowOf(Looper.getMainLooper()).idle()
        // Showing the section again reuses the hidden fragment: the factory ran once.
        assertEquals(1, created)
        assertFalse(fragment.isHidden)

        // the settings item opens the settings screen; the selected tab survives a recreation
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        assertEquals("cz.garravik.app.ui.main_settings.MainSettingsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // recreate() builds a new activity, and tab 2, picked earlier, is still the current item.
        controller.recreate()
        assertEquals(2, controller.get().nav.currentItem)
    }

    @Test
    fun eventsTabListsOnlyTheCategoriesChosenInTheFilterDialogAndASyncKeepsTheChoice() {
        val data = temp.newFolder("data")
        // The stub data is copied, so writing rev-3.json below changes only this test's data.
        File("stubs/server/data").copyRecursively(data)
        server = startServer(data.toPath())
        sync()
        val activity = start().get()
        activity.nav.setCurrentItem(2)
        settle()
        fun titles() = texts(activity.supportFragmentManager.fragments.filterIsInstance<EventsListFragment>().single()
            .requireView().findViewById(R.id.recycler)!!, R.id.title_text)

        // a new user's filter holds every category; Přednáška is taken out, Workshop and Prohlídka stay
        shadowOf(activity).clickMenuItem(R.id.menu_item_filter)
        settle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // For a new user every one of the three categories starts checked.
        assertTrue((0..2).all { dialog.isItemChecked(it) })
        dialog.uncheckItems(intArrayOf(0))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        settle()
        // The title appears twice because two events carry it; the list is compared with its order
        // and duplicates.
        val chosen = listOf("Programujeme robota", "Chemické pokusy (nový čas)", "Chemické pokusy (nový čas)",
            "Prohlídka laboratoří", "Anglická konverzace", "Prohlídka fakulty")
        assertEquals(chosen, titles())

        // the next revision updates Přednáška and brings a new category with its event
        val rev1 = JsonParser.parseString(File(data, "rev-1.json").readText()).asJsonObject
        val categories = rev1.getAsJsonArray("eventCategories")
        // Same id as category 0 with a new title, so the sync updates it rather than adding it.
        val updated = categories[0].asJsonObject.apply { addProperty("title", "Přednášky") }
        // A copy of category 0 given id 4 becomes a category the filter has never seen.
        val added = categories[0].deepCopy().asJsonObject.apply { addProperty("id", 4); addProperty("title", "Výstava") }
        // Event 9 is a copy of an existing event, moved into category 4 only.
        val event = rev1.getAsJsonArray("events")[1].deepCopy().asJsonObject.apply {
            addProperty("id", 9); addProperty("title", "Výstava robotů")
            addProperty("startAt", "2027-01-22 15:00:00"); addProperty("endAt", "2027-01-22 16:00:00")
            add("categoryIdsArr", JsonArray().apply { add(4) })
        }
        File(data, "rev-3.json").writeText(JsonObject().apply {
            addProperty("description", "Třetí revize")
            addProperty("publishedAt", "2027-01-20 12:00:00")
            add("eventCategories", JsonArray().apply { add(updated); add(added) })
            add("events", JsonArray().apply { add(event) })
        }.toString())
        sync()
        settle()
        // The unchecked category stays out after its title changes, and the event in the new
        // category is added at the end of the list.
        assertEquals(chosen + "Výstava robotů", titles())
    }

    @Test
    fun backReturnsToThePinnedTabAndThenClosesStoppingTheLocationService() {
        val controller = start()
        val activity = controller.get()
        activity.nav.setCurrentItem(1)
        settle()
        // the info tab at its top level has no history to go back in
        activity.onBackPressed()
        // From the info tab at its top level, Back returns to the pinned tab 4 under its own title
        // instead of closing.
        assertEquals(4, activity.nav.currentItem)
        assertEquals(activity.getString(R.string.static_info_toolbar_title), activity.toolbarTitle)
        assertFalse(activity.isFinishing)
        // Back on the pinned tab finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.destroy()
        // Destroying the activity stops LocationService.
        assertEquals(LocationService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
    }

    @Test
    fun deepLinksSelectTheirTabs() {
        // A PENDING_PLACE_TO_SHOW extra selects tab 3.
        val controller = start(Intent().putExtra("PENDING_PLACE_TO_SHOW", 5L))
        val activity = controller.get()
        assertEquals(3, activity.nav.currentItem)
        // the place is taken once: a later resume keeps the tab the user chose
        activity.nav.setCurrentItem(1)
        // Pause and resume do not apply the pending place again.
        controller.pause().resume()
        assertEquals(1, activity.nav.currentItem)

        // The SHOW_QUESTIONNAIRE action selects tab 0.
        assertEquals(0, start(Intent("SHOW_QUESTIONNAIRE")).get().nav.currentItem)
    }

    @Test
    fun bottomNavigationHidesWhileTheKeyboardIsOpen() {
        val activity = start().get()
        val content = activity.findViewById<View>(R.id.contentLayout)!!
        // The listener is called directly, so no keyboard is needed.
        val listener = BottomNavVisibilityListener(activity)
        listener.onVisibilityChanged(true)
        assertEquals(View.GONE, activity.nav.visibility)
        // While the keyboard is open the navigation is gone and the content loses its bottom
        // margin.
        assertEquals(0, (content.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        listener.onVisibilityChanged(false)
        assertEquals(View.VISIBLE, activity.nav.visibility)
        // On close the margin returns to the toolbar height.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.toolbar_height), (content.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    @Test
    fun rateBarShowsOnTheThirdLaunchThenExponentiallyUntilTapped() {
        // These preferences hold the launch count that each launchAfter() writes before it starts
        // the activity.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_rate_prefs", 0)
        fun launchAfter(launches: Int): MainActivity {
            // commit() writes synchronously, so the new activity reads the new count.
            prefs.edit().putInt("count", launches).commit()
            return start().get()
        }
        val bar = { activity: MainActivity -> activity.findViewById<TextView>(R.id.dar_rate_element) }
        // The stored counts 2, 5 and 11 show the bar and 3 and 8 do not; each showing count is
        // twice the previous one plus one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.apprate_message), bar(launchAfter(2))!!.text)
        assertEquals(null, bar(launchAfter(3)))
        assertNotNull(bar(launchAfter(5)))
        assertEquals(null, bar(launchAfter(8)))
        // a tap on "rate" is remembered: the bar is never due again
        val activity = launchAfter(11)
        bar(activity)!!.performClick()
        // A click on the bar removes it from the current screen at once.
        assertEquals(null, bar(activity))
        // After that tap, not even count 23 shows the bar.
        assertEquals(null, bar(launchAfter(23)))
    }
}
