/*
 * Logs a failed answer save through Timber when any tree is planted; the value must be a Throwable
 * or the cast throws.
 */
package app.questionnaire

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SaveErrorConsumer : Consumer<Any> {
    override fun accept(value: Any) {
        val error = value as Throwable
        if (Timber.treeCount() > 0) {
            Timber.e(error, "Error saving answers")
        }
    }
}
