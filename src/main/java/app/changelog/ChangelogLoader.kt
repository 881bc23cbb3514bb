/*
 * Reads the bundled changelog.json asset inside an Anko async context and parses it with Gson into
 * a list of versions. It picks the entry with the highest code and shows it through the
 * presenter's view on the UI thread. If the list is empty, it closes that view instead. The class
 * is itself a function of the async context, so invoke does its parsing off the main thread and
 * posts only the final view call back.
 */
package app.changelog

import com.google.gson.Gson
import cz.garravik.app.ui.changelog.ChangelogPresenter
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.IOException
import java.io.InputStreamReader
import java.util.Objects

class ChangelogLoader(val presenter: ChangelogPresenter) : (AnkoAsyncContext<ChangelogPresenter>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<ChangelogPresenter>) {
        val assetsFile  = presenter.application.assets.open("changelog.json")
        val reader = InputStreamReader(assetsFile)
        val versions: List<ChangelogVersion> = Gson().fromJson(reader, ChangelogListType().type)
        // Throws NullPointerException before anything is shown if the JSON array holds a null
        // element.
        versions.forEach { Objects.requireNonNull(it) }
        try {
            reader.close()
        } catch (e: IOException) {
            // closing failures are ignored
        }

        // the newest version is shown; with none the view gets closed
        val logEntry: ChangelogVersion? = versions.maxByOrNull { it.code }
        // Anko runs this block on the main thread only while the async receiver is still
        // reachable. For example, codes 3, 5 and 4 lead to the version with code 5 being shown.
        context.uiThread {
            logEntry?.let { presenter.view?.showVersion(it) } ?: presenter.view?.close()
        }
    }

}
