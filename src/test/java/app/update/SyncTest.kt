/*
 * Runs the full data sync against a local test server fed from the revision files in
 * stubs/server/data, then checks the results directly in the database and the stored settings.
 * sync starts the server lazily, once per test, and blocks on the suspend update, and the After
 * hook stops the server and closes the database. The tests cover a first sync, an extra revision
 * written into a copied data folder, a refused API key, device registration and an unreachable
 * server.
 */
package app.update

import cz.garravik.app.startServer
import app.result.Failure
import app.result.NetworkFailure
import app.result.Result
import app.result.Success
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import cz.garravik.app.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import java.io.File
import java.nio.file.Path
import java.nio.file.Paths

/** The full data sync as UpdateDataWorker runs it, against the server stand-in on the build's default port. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private val data: Path = Paths.get("stubs/server/data")
    private var server: Server? = null
    /**
     * A getter rather than a stored value, so every read asks the component again.
     */
    private val settings get() = App.component.preferencesSourceProvider.get()

    @After
    fun stopServerAndCloseDatabase() {
        server?.stop()
        App.component.databaseProvider.get().close()
    }

    private fun sync(dataDir: Path = data, apiKey: String = "dev-api-key"): Result {
        // Only the first call in a test starts a server, so a second sync reuses the first call's
        // data folder and key.
        if (server == null) server = startServer(dataDir, apiKey)
        // runBlocking lets the suspend sync finish before the assertions read the database.
        return runBlocking { App.component.createDependencies().updateDataFromApiSuspend() }
    }

    private val db get() = App.component.databaseProvider.get().openHelper.writableDatabase

    /**
     * Returns the first column of the first row as text, or null when the query yields no rows.
     */
    private fun query(sql: String): String? =
        db.query(sql).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    /**
     * The table argument may carry a WHERE clause, as several tests pass it.
     */
    private fun count(table: String) = query("SELECT COUNT(*) FROM $table")!!.toInt()

    @Test
    fun firstSyncFillsEveryTableAndStoresTheRevision() {
        assertTrue(sync() is Success)
        TABLES.forEach { assertTrue(it, count(it) > 0) }
        // rev-2 moved event 3 out of category 1 and deleted text 4 before it was ever stored
        assertEquals("2,3", query("SELECT group_concat(ecj_ec_id) FROM event_category_join WHERE ecj_e_id = 3"))
        assertEquals(0, count("texts WHERE t_id = 4"))
        // The stored revision is the last one applied, here 2 after rev-1 and rev-2.
        assertEquals(2L, settings.lastRevisionId)
        assertEquals("Přesunuté chemické pokusy, nový článek, zrušený text o občerstvení", settings.lastRevisionDescCs)
        assertEquals("2027-01-15 10:00:00", settings.lastRevisionPublishedAt.toString())
    }

    @Test
    fun nextSyncBringsOnlyTheNewRevisionAndDeletesRows() {
        // The copy lets the test add rev-3 without touching the shared data folder.
        val dir = temp.newFolder("data").toPath()
        data.toFile().copyRecursively(dir.toFile())
        assertTrue(sync(dir) is Success)
        val events = count("events")
        // A local edit to a place that rev-3 does not mention, to show that untouched rows survive
        // a sync.
        db.execSQL("UPDATE places SET p_title = 'kept locally' WHERE p_id = 2")
        // Puts category 1 into the filter before the update, so the test can check that the flag
        // survives it.
        runBlocking { App.component.eventCategoriesSourceProvider.get().toggleSelectedFilterIds(listOf(1L)) }

        // rev-3 reuses the first place, event and category of rev-1, each with one field changed.
        val rev1 = JsonParser.parseString(File(data.toFile(), "rev-1.json").readText()).asJsonObject
        val place = rev1.getAsJsonArray("places")[0].asJsonObject.apply { addProperty("title", "Posluchárna P1 (nová)") }
        // The deleted flag makes the sync remove this event and its join rows, which the
        // assertions below check as e_id 1.
        val event = rev1.getAsJsonArray("events")[0].asJsonObject.apply { addProperty("isDeleted", true) }
        val category = rev1.getAsJsonArray("eventCategories")[0].asJsonObject.apply { addProperty("title", "Přednášky") }
        val rev3 = JsonObject().apply {
            addProperty("description", "Třetí revize")
            addProperty("publishedAt", "2027-01-20 12:00:00")
            add("places", JsonArray().apply { add(place) })
            add("events", JsonArray().apply { add(event) })
            add("eventCategories", JsonArray().apply { add(category) })
        }
        // Written after the first sync, so this is the only new revision for the next sync.
        File(dir.toFile(), "rev-3.json").writeText(rev3.toString())

        assertTrue(sync(dir) is Success)
        assertEquals("Posluchárna P1 (nová)", query("SELECT p_title FROM places WHERE p_id = 1"))
        assertEquals("kept locally", query("SELECT p_title FROM places WHERE p_id = 2"))
        // Exactly one event fewer, the deleted one and nothing else.
        assertEquals(events - 1, count("events"))
        assertEquals(0, count("events WHERE e_id = 1"))
        assertEquals(0, count("event_category_join WHERE ecj_e_id = 1") + count("event_tags_join WHERE etj_e_id = 1"))
        // the updated category keeps the user's filter choice
        assertEquals("Přednášky|1", query("SELECT ec_title || '|' || ec_is_in_filter FROM event_categories WHERE ec_id = 1"))
        assertEquals(3L, settings.lastRevisionId)
    }

    @Test
    fun refusedApiKeyEndsInFailureAndLeavesTheDatabaseEmpty() {
        // The server starts with a key other than the one the passing tests use, so the app's
        // requests are refused.
        assertTrue(sync(apiKey = "another-key") is Failure)
        TABLES.forEach { assertEquals(it, 0, count(it)) }
        // A revision id of -1 marks that no revision was ever stored.
        assertEquals(-1L, settings.lastRevisionId)
    }

    @Test
    fun registrationStoresTheClientTokenAndRegistersThePushToken() {
        settings.fcmToken = "push-token-1"
        // Started directly, since registration needs a running server but no data sync.
        server = startServer(data)
        assertTrue(runBlocking { App.component.registerClientManagerProvider.get().registerDevice() } is Success)
        val clientToken = settings.clientToken!!
        // The server must have issued exactly the token the app stored, and only that one.
        assertEquals(listOf(clientToken), server!!.issuedClientTokens())
        assertEquals(mapOf(clientToken to "push-token-1"), server!!.registeredPushTokens())
    }

    @Test
    fun unreachableServerEndsInNetworkFailure() {
        // No server is started in this test, so the request cannot connect.
        assertTrue(runBlocking { App.component.createDependencies().updateDataFromApiSuspend() } is NetworkFailure)
        assertEquals(0, count("events"))
    }

    private companion object {
        /**
         * Every table that a first sync must fill and a refused sync must leave empty.
         */
        val TABLES = listOf("events", "event_categories", "places", "place_categories", "event_category_join",
            "config_params", "question_set_types", "question_sets", "articles", "article_categories", "texts",
            "organizations", "event_tags", "event_tags_join")
    }
}
