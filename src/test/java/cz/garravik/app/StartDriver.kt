/*
 * Drives one full start of the app and prints what happens, for a person to read. The class hooks
 * run the test server on the port of ServerConfig.baseUrl for the whole class. The single test
 * prints the graph, runs the queued sync worker by hand, and prints table row counts and the
 * stored revision. It then visits every bottom-navigation tab, printing its visible texts and map
 * markers and saving a PNG to target/screenshots. Last, it opens the settings screen and prints
 * its preferences.
 */
package cz.garravik.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config.ServerConfig
import app.map.check.view.PlacesMapCheckFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import cz.garravik.app.ui.main.MainActivity
import cz.garravik.app.ui.map.placesMap
import cz.upol.dod.R
import cz.garravik.app.workers.UpdateDataWorker
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import cz.garravik.app.ui.main_settings.MainSettingsActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.Server
import java.io.File
import java.net.URI
import java.nio.file.Paths
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The host's part of the README's start command (kept out of `mvn test`): Robolectric plays Android,
 * starting the manifest's Application; the server stand-in from stubs/server answers on the address
 * the build's settings give the app. Prints what the app built and what its first sync stored, then
 * starts the launcher activity, prints what each tab shows and saves a screenshot of each tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDriver {
    companion object {
        /**
         * Kept in the companion so the static class hooks can reach it. It is null until
         * startServer assigns it.
         */
        private var server: Server? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Server.start(URI(ServerConfig.baseUrl).port, Paths.get("stubs/server/data"), ServerConfig.apiToken)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The ?. skips stopping when no server was ever assigned.
            server?.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        println("App started: ${app.javaClass.name}, server ${ServerConfig.baseUrl}")
        val component = App.component
        // Reflects over the component's fields whose names end in Provider and calls each one. The
        // printout therefore names every provided type by its simple class name. A matching field
        // that is not a javax.inject.Provider fails the cast.
        println("Graph: " + component.javaClass.declaredFields.filter { it.name.endsWith("Provider") }
            .joinToString { field -> "${field.name}=${(field.get(component) as javax.inject.Provider<*>).get().javaClass.simpleName}" })

        // The host runs the sync request that the start enqueued (Robolectric has no job scheduler
        // that would): the worker, with the parameters WorkManager would give it.
        val request = WorkManager.getInstance(app).getWorkInfosByTag(UpdateDataWorker::class.java.name).get()
            .first { it.state == WorkInfo.State.ENQUEUED }
        // One thread serves as both the worker's background executor and the task executor wrapped
        // for WorkManager.
        val executor = Executors.newSingleThreadExecutor()
        // Builds the parameters WorkManager would pass: the queued request's id and tags, empty
        // input data and run attempt 0. The progress and foreground updaters throw, so any attempt
        // by the worker to use them fails loudly.
        val parameters = WorkerParameters(request.id, Data.EMPTY, request.tags, WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> throw UnsupportedOperationException("no progress") },
            { _, _, _ -> throw UnsupportedOperationException("no foreground") })
        // startWork returns a future. get waits at most 60 seconds and throws TimeoutException
        // after that.
        val result = UpdateDataWorker(app, parameters).startWork().get(60, TimeUnit.SECONDS)
        println("First sync (UpdateDataWorker): $result")

        // Goes through Room's open helper to run raw SQL counts on the tables the sync fills.
        val db = component.databaseProvider.get().openHelper.writableDatabase
        val tables = listOf("place_categories", "places", "event_categories", "event_tags", "events", "event_category_join",
            "event_tags_join", "organizations", "config_params", "article_categories", "articles", "texts",
            "question_set_types", "question_sets")
        // Counts each table with COUNT(*) and reads the single cell. use closes each cursor before
        // the next query.
        println("Stored: " + tables.joinToString { table ->
            "$table=" + db.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        })
        println("Revision: ${component.preferencesSourceProvider.get().lastRevisionId}")

        // The launcher activity through its lifecycle, as the host starts it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!
        val title = activity.findViewById<TextView>(R.id.title_text)!!
        println("Main screen: toolbar \"${title.text}\", tabs: " + (0 until nav.itemsCount).joinToString { nav.getItem(it).getTitle(activity) })
        val shots = File("target/screenshots").apply { mkdirs() }
        for (index in 0 until nav.itemsCount) {
            // Switching tabs posts fragment work to the main looper. It is idled before the views
            // are read, or the previous tab's content would still be showing.
            nav.setCurrentItem(index)
            shadowOf(Looper.getMainLooper()).idle()
            // Texts come only from the content layout. The map tab adds its marker titles, because
            // its map has no text views.
            val texts = visibleTexts(activity.findViewById(R.id.contentLayout)!!) + mapMarkers(activity)
            println("Tab $index \"${nav.getItem(index).getTitle(activity)}\": toolbar \"${title.text}\", shows: " +
                texts.ifEmpty { listOf("(nothing yet)") }.joinToString(" | "))
            val root = activity.window.decorView
            // The bitmap takes the size of the decor view as laid out by setup(). Drawing into it
            // gives the screenshot of the current tab.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(shots, "tab-$index.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshots: ${shots.path}/tab-0.png .. tab-${nav.itemsCount - 1}.png")

        // The settings screen, from the main screen's settings item: its rows, switches and summaries.
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        // Robolectric records the activity started by the menu click instead of launching it. The
        // settings activity is then built from that recorded intent.
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Ten rounds of 50 ms sleeps and main-looper idling, so the preference fragment can attach
        // and bind its screen.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        val screen = (settings.supportFragmentManager.findFragmentById(R.id.settings_content) as PreferenceFragmentCompat).preferenceScreen
        println("Settings: " + (0 until screen.preferenceCount).map { screen.getPreference(it) }.joinToString(" | ") { pref ->
            "${pref.title}" + ((pref as? SwitchPreference)?.let { if (it.isChecked) " [on]" else " [off]" } ?: "") + (pref.summary?.let { ": $it" } ?: "") })
    }

    /** The map draws nothing here (the maps stand-in): the titles of the map tab's markers, once its places are loaded. */
    private fun mapMarkers(activity: MainActivity): List<String> {
        // The map shows only when the map fragment is the primary navigation fragment. Any other
        // tab gets no markers.
        if (activity.supportFragmentManager.primaryNavigationFragment !is PlacesMapCheckFragment) return emptyList()
        val map = placesMap(activity).second
        // Polls up to 40 times, about two seconds, until markers appear. Once any exist, the
        // remaining rounds do nothing.
        repeat(40) { if (map.markers().isEmpty()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        return map.markers().map { "marker ${it.title}" }
    }

    /**
     * Walks the tree depth first. isShown is false when the view or any ancestor is hidden, so a
     * hidden group drops its whole subtree. Blank texts are dropped too, and TextView subclasses
     * such as buttons count as text.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
