/*
 * After each model build of the fragment's controller, posts a smooth scroll of the recycler to
 * the controller's firstErrorPosition, and does nothing while that position is negative.
 */
package app.questionnaire

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.OnModelBuildFinishedListener
import cz.upol.dod.R

class ModelBuildScrollListener(
    private val fragment: QuestionnaireFragment
) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        // Posting runs the scroll on a later handler pass, and the fragment clears any pending
        // post when its view or itself is destroyed.
        fragment.handler.post {
            if (fragment.controller.firstErrorPosition >= 0) {
                val recyclerView =
                    fragment.requireView().findViewById<EpoxyRecyclerView>(R.id.recycler)
                recyclerView.smoothScrollToPosition(fragment.controller.firstErrorPosition)
            }
        }
    }
}
