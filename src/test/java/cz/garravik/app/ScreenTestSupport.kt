/*
 * Shared helpers for the screen tests. They wait for background work, read row texts from a
 * laid-out RecyclerView, and provide a JUnit rule. Before each test the rule starts the test
 * server, stores the root place and runs the app's sync. After the test it stops the server.
 */
package cz.garravik.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.Server
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths

/** Waits for the presenters' background work and the main-thread work it posts. */
fun settle() {
    // Twenty rounds of idling the main looper and sleeping 50 ms, about one second in all. Work
    // that background threads post after an earlier idle still gets run in a later round.
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** The text of view [id] in each row of the list, laid out on a tall screen. */
fun texts(recycler: RecyclerView, id: Int): List<String> {
    // Exact measure specs of 1080 by 20000 pixels give the list room to bind every row as a child.
    // Reading childCount then covers the whole list, and the !! fails when a row lacks the view.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 1080, 20000)
    return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
}

/** The server stand-in with the data set, on the address and key the build gives the app. */
fun startServer(data: Path = Paths.get("stubs/server/data"), apiKey: String = ServerConfig.apiToken): Server =
    Server.start(URI(ServerConfig.baseUrl).port, data, apiKey)

/** The app's sync from the server stand-in, as its worker runs it. */
fun sync() = runBlocking { App.component.createDependencies().updateDataFromApiSuspend() }

/** Around each test: the server stand-in on the data set [data] gives, [rootPlaceId] stored unless 0 (a first
 * start has none) and, when [synced], the app's sync from it. */
class ServerRule(private val rootPlaceId: Long = 1, private val synced: Boolean = true,
                 private val data: () -> Path = { Paths.get("stubs/server/data") }) : ExternalResource() {
    lateinit var server: Server

    override fun before() {
        // The server must be up before the sync below, which fetches from it.
        server = startServer(data())
        if (rootPlaceId != 0L) App.component.preferencesSourceProvider.get().rootPlaceId = rootPlaceId
        if (synced) sync()
    }

    // ExternalResource calls after() from a finally block, so the server is stopped even when the
    // test fails.
    override fun after() = server.stop()
}
