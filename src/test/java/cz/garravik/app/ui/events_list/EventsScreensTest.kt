/*
 * Drives the events screens in Robolectric, on data the ServerRule synced before each test. The
 * screens are the main activity's events tab, the list activity for a category or favourites, and
 * the event detail activity. Each test builds an activity through its lifecycle and calls settle
 * so presenters finish. It reads row titles through texts and checks clicks through the intents
 * Robolectric records instead of launching. What a screen stores is checked by reading the
 * schedule DAO from App.component.
 */
package cz.garravik.app.ui.events_list

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.DateFormats
import app.event.detail.EventsListFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import cz.garravik.app.App
import cz.garravik.app.ServerRule
import cz.garravik.app.settle
import cz.garravik.app.texts
import cz.garravik.app.ui.event_detail.EventDetailActivity
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import hirondelle.date4j.DateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The events tab, a category's events screen and the event detail, on a database synced from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventsScreensTest {
    @get:Rule
    val serverRule = ServerRule()

    /** The titles the list shows, in order. */
    private fun titles(root: View) = texts(root.findViewById(R.id.recycler)!!, R.id.title_text)

    /** The events list's own view (other tabs' lists stay in the layout, hidden). */
    private fun MainActivity.eventsList() = supportFragmentManager.fragments.filterIsInstance<EventsListFragment>().single().requireView()

    /**
     * Index 2 of the bottom navigation is the events tab. settle lets its list load before it is
     * read.
     */
    private fun eventsTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.setCurrentItem(2)
        settle()
        return activity
    }

    @Test
    fun eventsTabListsTheSyncedEventsInOrderAndATapOpensTheDetail() {
        val activity = eventsTab()
        val content = activity.eventsList()
        // every category is in a new user's filter: an event shows once for each of its categories
        assertEquals(listOf("Úvod do studia informatiky", "Studium historie", "Programujeme robota", "Chemické pokusy (nový čas)",
            "Chemické pokusy (nový čas)", "Prohlídka laboratoří", "Jak se hlásit ke studiu", "Anglická konverzace",
            "Prohlídka fakulty", "Prohlídka fakulty"), titles(content))
        val recycler = content.findViewById<RecyclerView>(R.id.recycler)!!
        val first = recycler.getChildAt(0)
        // The first row also shows the place of its event, read from the synced data.
        assertEquals("Posluchárna P1", first.findViewById<TextView>(R.id.place_text)!!.text.toString())
        // one day: its separator heads the first row only
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.day_separator_layout)!!.visibility)
        // The second row is on the same day, so its separator stays gone.
        assertEquals(View.GONE, recycler.getChildAt(1).findViewById<View>(R.id.day_separator_layout)!!.visibility)

        // Row index 3 is the first of the two rows for the same event. Its click opens the detail
        // for event 3.
        recycler.getChildAt(3).findViewById<View>(R.id.container)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EventDetailActivity::class.java.name, started.component!!.className)
        // The event id travels in the fragment_arg_event_id extra. The default of 0 would fail the
        // comparison if the extra were missing.
        assertEquals(3L, started.getLongExtra("fragment_arg_event_id", 0))
    }

    @Test
    fun detailShowsItsEventAndStoresTheFavouriteAndTheNote() {
        // Built with the same extra the list's click sends, for event 3.
        val controller = Robolectric.buildActivity(EventDetailActivity::class.java,
            Intent().putExtra("fragment_arg_event_id", 3L)).setup()
        settle()
        val activity = controller.get()
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Chemické pokusy (nový čas)", text(R.id.event_title_text))
        assertEquals("Chemická laboratoř - 2. patro", text(R.id.place_text))
        // Event 3's date followed by its time range, 10:30 to 12:00.
        assertEquals("22. 1. 2027, 10:30–12:00", text(R.id.time_text))
        // next program: the event's two categories, then its place; a category opens its own list
        val nextProgram = activity.findViewById<RecyclerView>(R.id.next_program_recycler)!!
        assertEquals(3, nextProgram.adapter!!.itemCount)
        // Position 0 is the event's first category. Its click starts the list activity titled
        // Workshop and filtered by category 2.
        nextProgram.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.grid_click_layout)!!.performClick()
        val category = shadowOf(activity).nextStartedActivity
        assertEquals(EventsListActivity::class.java.name, category.component!!.className)
        assertEquals("Workshop", category.getStringExtra("title"))
        assertEquals(2L, category.getLongExtra("event_category_filter", 0))
        // the map, and the calendar
        activity.findViewById<View>(R.id.address_show_button)!!.performClick()
        // The map button passes the event's place id, 3 here, under PENDING_PLACE_TO_SHOW.
        assertEquals(3L, shadowOf(activity).nextStartedActivity.getLongExtra("PENDING_PLACE_TO_SHOW", 0))
        shadowOf(activity).clickMenuItem(R.id.action_calendar_add)
        val calendar = shadowOf(activity).nextStartedActivity
        // Adding to the calendar sends an ACTION_EDIT intent that carries the event title in
        // CalendarContract's title extra.
        assertEquals(Intent.ACTION_EDIT, calendar.action)
        assertEquals("Chemické pokusy (nový čas)", calendar.getStringExtra(CalendarContract.Events.TITLE))

        val events = App.component.scheduleDaoProvider.get()
        activity.findViewById<View>(R.id.favourite_button)!!.performClick()
        // The favourite is written off the main thread, so settle waits before the DAO is read.
        settle()
        assertEquals(true, runBlocking { events.findScheduleById(3) }!!.isFavorite)

        activity.findViewById<View>(R.id.custom_note_add_button)!!.performClick()
        // The note button opens a MaterialDialog with an input field. Filling it and pressing the
        // positive button stores the note.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("Vzít brýle")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        settle()
        assertEquals("Vzít brýle", runBlocking { events.findScheduleById(3) }!!.customNote)
        // The note is shown on the screen as well as stored for the event.
        assertEquals("Vzít brýle", text(R.id.custom_note_text))

        // a new intent shows the other event
        controller.newIntent(Intent().putExtra("fragment_arg_event_id", 1L))
        // newIntent delivers the new extra to the running activity, which reloads and shows event
        // 1.
        settle()
        assertEquals("Úvod do studia informatiky", text(R.id.event_title_text))
    }

    @Test
    fun categoryScreenListsOnlyItsCategory() {
        // The same title and event_category_filter extras the detail's category tile sent.
        val intent = Intent().putExtra("title", "Workshop").putExtra("event_category_filter", 2L)
        val activity = Robolectric.buildActivity(EventsListActivity::class.java, intent).setup().get()
        settle()
        assertEquals("Workshop", activity.findViewById<TextView>(R.id.title_text)!!.text.toString())
        // Only the three events in category 2, in start order.
        assertEquals(listOf("Programujeme robota", "Chemické pokusy (nový čas)", "Anglická konverzace"),
            titles(activity.findViewById(R.id.contentLayout)!!))

        // no favourites yet: the favourites list says so
        val favourites = Robolectric.buildActivity(EventsListActivity::class.java, Intent().putExtra("filter_favorites", true)).setup().get()
        settle()
        // The empty view shows the favourites-empty string, read from the activity's own resources
        // so the language doesn't matter.
        assertEquals(favourites.getString(R.string.favourite_events_empty), favourites.findViewById<TextView>(R.id.empty)!!.text.toString())
    }

    @Test
    fun pastEventsAreLeftOutUnlessTheSettingShowsThem() {
        val settings = App.component.preferencesSourceProvider.get()
        // Fake time 10:45 on the event day, in the Prague zone. Events that ended before it drop
        // out, so the first three of the ten rows go.
        settings.debugFakeTime = DateTime("2027-01-22 10:45:00").getMilliseconds(DateFormats.pragueZone)
        settings.isDebugFakeTimeEnabled = true
        val content = eventsTab().eventsList()
        assertEquals(listOf("Chemické pokusy (nový čas)", "Chemické pokusy (nový čas)", "Prohlídka laboratoří",
            "Jak se hlásit ke studiu", "Anglická konverzace", "Prohlídka fakulty", "Prohlídka fakulty"), titles(content))
        // the running event shows its progress
        assertEquals(View.VISIBLE, content.findViewById<RecyclerView>(R.id.recycler)!!.getChildAt(0)
            .findViewById<View>(R.id.progress_bar)!!.visibility)
        // a minute's tick reloads the list at the new time
        settings.debugFakeTime = DateTime("2027-01-22 12:30:00").getMilliseconds(DateFormats.pragueZone)
        // The TIME_TICK broadcast triggers the reload at the new fake time of 12:30. Both
        // chemistry rows and the lab tour drop out, leaving four rows.
        content.context.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        settle()
        assertEquals(listOf("Jak se hlásit ke studiu", "Anglická konverzace", "Prohlídka fakulty", "Prohlídka fakulty"), titles(content))

        // With showPastEvents on, all ten rows come back even at 12:30. settle waits for the list
        // to reload.
        settings.showPastEvents = true
        settle()
        assertEquals(10, titles(content).size)
    }
}
