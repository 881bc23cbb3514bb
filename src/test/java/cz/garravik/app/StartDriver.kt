package cz.garravik.app

import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config.ServerConfig
import cz.garravik.app.workers.UpdateDataWorker
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.Server
import java.net.URI
import java.nio.file.Paths
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The host's part of the README's start command (kept out of `mvn test`): Robolectric plays Android,
 * starting the manifest's Application; the server stand-in from stubs/server answers on the address
 * the build's settings give the app. Prints what the app built and what its first sync stored.
 */
@RunWith(RobolectricTestRunner::class)
class StartDriver {
    companion object {
        private var server: Server? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Server.start(URI(ServerConfig.baseUrl).port, Paths.get("stubs/server/data"), ServerConfig.apiToken)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        println("App started: ${app.javaClass.name}, server ${ServerConfig.baseUrl}")
        val component = App.component
        println("Graph: " + component.javaClass.declaredFields.filter { it.name.endsWith("Provider") }
            .joinToString { field -> "${field.name}=${(field.get(component) as javax.inject.Provider<*>).get().javaClass.simpleName}" })

        // The host runs the sync request that the start enqueued (Robolectric has no job scheduler
        // that would): the worker, with the parameters WorkManager would give it.
        val request = WorkManager.getInstance(app).getWorkInfosByTag(UpdateDataWorker::class.java.name).get()
            .first { it.state == WorkInfo.State.ENQUEUED }
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(request.id, Data.EMPTY, request.tags, WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> throw UnsupportedOperationException("no progress") },
            { _, _, _ -> throw UnsupportedOperationException("no foreground") })
        val result = UpdateDataWorker(app, parameters).startWork().get(60, TimeUnit.SECONDS)
        println("First sync (UpdateDataWorker): $result")

        val db = component.databaseProvider.get().openHelper.writableDatabase
        val tables = listOf("place_categories", "places", "event_categories", "event_tags", "events", "event_category_join",
            "event_tags_join", "organizations", "config_params", "article_categories", "articles", "texts",
            "question_set_types", "question_sets")
        println("Stored: " + tables.joinToString { table ->
            "$table=" + db.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        })
        println("Revision: ${component.sessionProvider.get().lastRevisionId}")
    }
}
