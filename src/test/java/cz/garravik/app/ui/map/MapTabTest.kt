/*
 * Checks the map tab from a synced database. placesMap() finds the PlacesMapFragment that the tab
 * keeps under FRAGMENT_TAG, together with the GoogleMap of its SupportMapFragment. The tests use
 * that fragment and map to read markers, info window contents and info window clicks. The second
 * test also fixes the app's clock through the debug preferences before the activity starts, so
 * that a place's current event is always the same.
 */
package cz.garravik.app.ui.map

import android.content.Intent
import android.widget.TextView
import app.config.DateFormats
import app.map.check.PlacesMapFragment
import app.map.check.view.PlacesMapCheckFragment
import app.typeface.IconFontProvider
import com.mikepenz.iconics.Iconics
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import cz.garravik.app.App
import cz.garravik.app.ServerRule
import cz.garravik.app.settle
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import hirondelle.date4j.DateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map tab's map fragment and its (stand-in) map; the start command prints the map's markers through it. */
fun placesMap(activity: MainActivity): Pair<PlacesMapFragment, GoogleMap> {
    val tab = activity.supportFragmentManager.fragments.filterIsInstance<PlacesMapCheckFragment>().single()
    val fragment = tab.childFragmentManager.findFragmentByTag(PlacesMapCheckFragment.FRAGMENT_TAG) as PlacesMapFragment
    var map: GoogleMap? = null
    // map!! below needs the callback to have run before getMapAsync returns, so the map must be
    // delivered synchronously.
    fragment.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single().getMapAsync { map = it }
    return fragment to map!!
}

/** The main screen's map tab, on a database synced from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapTabTest {
    @get:Rule
    val serverRule = ServerRule()

    @Test
    fun mapTabShowsAMarkerForEachSyncedPlace() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.setCurrentItem(3)
        settle()
        // Markers are compared by title, in the order the map holds them.
        assertEquals(listOf("Posluchárna P1", "Počítačová učebna 5.002", "Chemická laboratoř", "Aula Filozofické fakulty",
            "Jazyková učebna 2.15"), placesMap(activity).second.markers().map { it.title })
    }

    @Test
    fun aPendingPlaceOpensItsInfoWindowAndTheMenuStoresMyLocation() {
        val settings = App.component.preferencesSourceProvider.get()
        // While debug fake time is on, the app reads this clock, so the info window's current
        // event does not depend on the day of the run.
        settings.debugFakeTime = DateTime("2027-01-22 10:45:00").getMilliseconds(DateFormats.pragueZone)
        settings.isDebugFakeTimeEnabled = true
        // as the event detail's "show on map" starts the main screen
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("PENDING_PLACE_TO_SHOW", 3L)).setup().get()
        settle()
        // The pending place selects the map tab.
        assertEquals(3, activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.currentItem)
        val (fragment, map) = placesMap(activity)
        // Only the pending place's marker has its info window open.
        assertEquals(listOf("Chemická laboratoř"), map.markers().filter { it.isInfoWindowShown }.map { it.title })
        // Index 2 is the third marker, which is "Chemická laboratoř" in the order checked by the
        // first test.
        val window = fragment.getInfoContents(map.markers()[2])
        assertEquals("Chemická laboratoř (Katedra chemie)", window.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Chemické pokusy (nový čas)", window.findViewById<TextView>(R.id.current_event_text)!!.text.toString())
        fragment.onInfoWindowClick(map.markers()[2])
        // A click on the info window opens that place by its id.
        assertEquals(3L, shadowOf(activity).nextStartedActivity.getLongExtra("place_id", 0))

        val enabled = settings.myLocationEnabled
        shadowOf(activity).clickMenuItem(R.id.menu_item_my_location)
        // The menu item toggles the stored location setting.
        assertEquals(!enabled, settings.myLocationEnabled)
        // the menu's icon resolves by its name too: the library picks the font by the name's prefix
        val icon = IconFontProvider.MaterialIcon.values().single()
        // The font is looked up by the first three characters of the icon's name, and that font
        // maps the full name back to the same icon.
        assertEquals(icon, Iconics.findFont(activity, icon.name.take(3))!!.getIcon(icon.name))
    }
}
