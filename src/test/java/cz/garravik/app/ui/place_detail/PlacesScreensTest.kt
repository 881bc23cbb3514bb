/*
 * Checks the place detail screen, the root place category choice and the location service's
 * distances, on a synced database. The rule starts without a chosen root place, so the first start
 * goes through the welcome screen. Activities are built from the same intents the app would send,
 * and their results and started activities are read back through shadows. The distance test grants
 * the location permission and simulates a fix before starting the service, then reads the stored
 * places.
 */
package cz.garravik.app.ui.place_detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.garravik.app.App
import cz.garravik.app.ServerRule
import cz.garravik.app.misc.LocationService
import cz.garravik.app.settle
import cz.garravik.app.texts
import cz.garravik.app.ui.main.MainActivity
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryActivity
import cz.garravik.app.ui.welcome.WelcomeActivity
import cz.upol.dod.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The place screens, the root place category choice and the distances, on a database synced from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlacesScreensTest {
    /**
     * rootPlaceId = 0 means no root place is chosen.
     */
    @get:Rule
    val serverRule = ServerRule(rootPlaceId = 0)

    @Test
    fun placeDetailShowsItsPlaceCategoryAndEvents() {
        val activity = Robolectric.buildActivity(PlaceDetailActivity::class.java,
            Intent().putExtra("fragment_arg_place_id", 3L)).setup().get()
        settle()
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Chemická laboratoř", text(R.id.place_text))
        assertEquals("Katedra chemie", text(R.id.place_category_text))
        assertEquals("17. listopadu 12, Olomouc", text(R.id.address_text))
        // Lists only the events held by place 3.
        assertEquals(listOf("Chemické pokusy (nový čas)", "Prohlídka laboratoří"),
            texts(activity.findViewById<View>(R.id.events_data_layout)!!.findViewById(R.id.recycler)!!, R.id.title_text))

        activity.findViewById<View>(R.id.address_show_button)!!.performClick()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, map.component!!.className)
        // "Show on map" starts the main screen with the place as a pending place, which selects
        // the map tab.
        assertEquals(3L, map.getLongExtra("PENDING_PLACE_TO_SHOW", 0))
    }

    @Test
    fun aPlaceWithNoAddressShownAgainShowsItsDistanceLineOnce() {
        // The grant is given up front, so the permission result below matches what the system
        // holds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val places = App.component.placesStorageProvider.get()
        // Blanks place 3's address in the database before the screen reads it.
        runBlocking { places.update(places.getPlace(3)!!.apply { address = "" }) }
        val activity = Robolectric.buildActivity(PlaceDetailActivity::class.java,
            Intent().putExtra("fragment_arg_place_id", 3L)).setup().get()
        settle()
        // Captured before the permission result, so any second distance line added when the place
        // is shown again would change the text.
        val shown = activity.findViewById<TextView>(R.id.address_text)!!.text.toString()
        // the permission's grant shows the place again
        activity.onRequestPermissionsResult(666, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(shown, activity.findViewById<TextView>(R.id.address_text)!!.text.toString())
    }

    @Test
    fun firstStartWelcomesAndChoosingARootPlaceCategoryStoresItAndFinishes() {
        val settings = App.component.preferencesSourceProvider.get()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.button_parent_place_type_selector)!!.performClick()
        val request = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(RootPlaceCategoryActivity::class.java.name, request.intent.component!!.className)

        // without location: every top-level category
        val selector = Robolectric.buildActivity(RootPlaceCategoryActivity::class.java, request.intent).setup().get()
        settle()
        val recycler = selector.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(listOf("Přírodovědecká fakulta", "Filozofická fakulta"), texts(recycler, R.id.place))
        // Row 1 is "Filozofická fakulta", which is stored as root place 2.
        recycler.getChildAt(1).findViewById<View>(R.id.place)!!.performClick()
        assertEquals(2L, settings.rootPlaceId)
        assertTrue(selector.isFinishing)
        // The choice is stored and the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)

        // Passing RESULT_OK back to the welcome screen finishes it too.
        shadowOf(welcome).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun aLocationFixWritesTheDistances() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fresh timestamp, so the fix is current when the service reads it.
        val here = Location(LocationManager.PASSIVE_PROVIDER).apply { latitude = 49.5931; longitude = 17.2587; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        // Delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        settle()

        val places = runBlocking { App.component.placesStorageProvider.get().getAll() }.associateBy { it.placeId }
        // The fix lies within 1 m of place 1.
        assertTrue(places.getValue(1).distance < 1f)
        // Place 4's expected distance is computed from the fix to place 4's coordinates with the
        // same platform method, and must match within 1 m.
        val expected = FloatArray(1).also { Location.distanceBetween(49.5931, 17.2587, 49.5947, 17.2518, it) }[0]
        assertEquals(expected, places.getValue(4).distance, 1f)
    }
}
