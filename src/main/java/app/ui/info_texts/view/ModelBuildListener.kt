package app.ui.info_texts.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import kotlinx.android.synthetic.main.fragment_info.*

class ModelBuildListener(private val fragment: InfoFragment) : OnModelBuildFinishedListener {

    override fun onModelBuildFinished(result: DiffResult) {
        // Posted to the handler so the scroll runs after this build callback has returned.
        fragment.handler.post {
            // restore the stored scroll offset once the models are rebuilt: the first row's top
            // goes that far above the list's top, which moves no scroll listener's total.
            (fragment.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, -fragment.scrollOffset)
        }
    }
}
