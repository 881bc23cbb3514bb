package app.ui.info_texts.view

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import kotlinx.android.synthetic.main.fragment_info.*

class ModelBuildListener(private val fragment: InfoFragment) : OnModelBuildFinishedListener {

    override fun onModelBuildFinished(result: DiffResult) {
        // Posted to the handler so the scroll runs after this build callback has returned.
        fragment.handler.post {
            // restore the stored scroll offset once the models are rebuilt
           fragment.recycler.scrollY = 0
            // scrollBy is relative, so the replayed offset is applied as a distance from the
            // current position.
            fragment.recycler.scrollBy(0, fragment.scrollOffset)
        }
    }
}
