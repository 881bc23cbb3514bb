/*
 * Covers the settings screen reached through the main screen's menu, the debug settings, the about
 * screen and the changelog. openSettings() builds the main screen, clicks its settings item,
 * checks the started intent and then builds MainSettingsActivity from that same intent. pref()
 * looks a preference up inside the fragment in settings_content, and hasText() searches a view
 * tree for a text. The settings property reads the stored preferences, so each test compares
 * values before and after a click.
 */
package cz.garravik.app.ui.main_settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.config.DateFormats
import app.config.ServerConfig
import cz.garravik.app.App
import cz.garravik.app.settle
import cz.garravik.app.startServer
import cz.garravik.app.ui.about.AboutActivity
import cz.garravik.app.ui.changelog.ChangelogActivity
import cz.garravik.app.ui.debug_settings.DebugSettingsActivity
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The settings screen reached from the main screen, the debug settings, the about screen and the changelog. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * A getter, so every read asks the provider again rather than keeping one instance.
     */
    private val settings get() = App.component.preferencesSourceProvider.get()

    private fun openSettings(): FragmentActivity {
        // A stored root place keeps the main screen from starting the welcome screen.
        settings.rootPlaceId = 1
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_item_settings)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainSettingsActivity::class.java.name, intent.component!!.className)
        // The activity is built from the captured intent, so it gets exactly the extras that the
        // main screen sent.
        return Robolectric.buildActivity(MainSettingsActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Fails with a null-pointer error if the key is missing or the fragment is of another type.
     */
    private fun <T : Preference> FragmentActivity.pref(key: String): T =
        (supportFragmentManager.findFragmentById(R.id.settings_content) as PreferenceFragmentCompat).findPreference<T>(key)!!

    /**
     * Searches the tree depth first and is true as soon as some TextView shows exactly text, so an
     * error is found wherever the window places it.
     */
    private fun View.hasText(text: String): Boolean = this is TextView && this.text.toString() == text ||
        this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) }

    @Test
    fun switchIsStoredAndPastEventsReloadTheEvents() {
        val activity = openSettings()
        var reloads = 0
        // Counts only events published after subscribing, so nothing that happened while the
        // screen opened is counted.
        App.component.updatedEventsBusProvider.get().publisher.subscribe { reloads++ }
        val vibrate = activity.pref<SwitchPreference>("vibrate")
        val before = settings.updateVibrate
        vibrate.performClick()
        settle()
        // The click stores the toggled value and the switch shows the stored value.
        assertEquals(!before, settings.updateVibrate)
        assertEquals(!before, vibrate.isChecked)
        // Vibration changes publish no reload, unlike show_past_events below.
        assertEquals(0, reloads)

        activity.pref<SwitchPreference>("show_past_events").performClick()
        settle()
        // The click toggles the setting, so this assertion needs it to start off.
        assertTrue(settings.showPastEvents)
        assertTrue(reloads > 0)
    }

    @Test
    fun manualUpdateFillsTheDatabaseAndShowsThePublishedTime() {
        val server = startServer()
        // The server is stopped in finally so that a failed assertion does not leave it running.
        try {
            val activity = openSettings()
            activity.pref<Preference>("manual_update").performClick()
            settle()
            settle()
            // After the update, place 3 can be read from the database.
            assertEquals("Chemická laboratoř", kotlinx.coroutines.runBlocking { App.component.placesStorageProvider.get().getPlace(3)!!.title })
            // The expected summary is built from the stored publication time with the app's own
            // format, not written out by hand.
            val published = settings.lastRevisionPublishedAt!!.format(DateFormats.dateTimeFormat)
            assertEquals(activity.getString(R.string.settings_manual_update_summary, published),
                activity.pref<Preference>("manual_update").summary.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun manualUpdateWithoutServerShowsTheError() {
        // No server is started here, so the update fails.
        val activity = openSettings()
        activity.pref<Preference>("manual_update").performClick()
        settle()
        assertTrue(activity.window.decorView.hasText(activity.getString(R.string.load_error)))
    }

    @Test
    fun debugSwitchPlantsAndUprootsTheLogTree() {
        val activity = Robolectric.buildActivity(DebugSettingsActivity::class.java).setup().get()
        val mainLog = activity.pref<SwitchPreference>("main_log")
        // No settle follows the clicks: the store and the log tree change synchronously.
        mainLog.performClick()
        assertTrue(settings.isDebugMainLogEnabled)
        assertTrue(mainLog.isChecked)
        // Turning the switch on plants a DebugTree, and turning it off removes every DebugTree.
        assertTrue(Timber.forest().any { it is Timber.DebugTree })
        mainLog.performClick()
        assertFalse(settings.isDebugMainLogEnabled)
        assertFalse(Timber.forest().any { it is Timber.DebugTree })
    }

    @Test
    fun aboutMailLinkSendsTheSupportAddress() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Gives the package manager a handler for a SENDTO mailto: intent, so the link has an app
        // to start.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        assertEquals("1.4.2", activity.findViewById<TextView>(R.id.version_text)!!.text.toString())
        val mail = activity.findViewById<TextView>(R.id.author_mail_text)!!
        val time = SystemClock.uptimeMillis()
        // A DOWN and then an UP 10 ms later, near the left edge of the text at half its height.
        mail.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, mail.height / 2f, 0))
        mail.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 5f, mail.height / 2f, 0))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // EXTRA_EMAIL holds an array with the configured support address and nothing else.
        assertArrayEquals(arrayOf(ServerConfig.supportEmail), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(ServerConfig.supportSubject, intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun changelogShowsTheNewestVersion() {
        val activity = Robolectric.buildActivity(ChangelogActivity::class.java).setup().get()
        settle()
        assertEquals("1.4.2", activity.findViewById<TextView>(R.id.version_text)!!.text.toString())
        assertEquals("15. 6. 2020", activity.findViewById<TextView>(R.id.published_text)!!.text.toString())
        assertEquals("Ruční aktualizace dat\nZobrazení proběhlých akcí", activity.findViewById<TextView>(R.id.features_text)!!.text.toString())
        // The fixes section of the newest entry is visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fixes_layout)!!.visibility)
    }
}
