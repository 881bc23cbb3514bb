/*
 * Rx consumer that ignores the emitted value and asks the given presenter to save answers.
 */
package app.questionnaire

import cz.garravik.app.ui.questionnaire.QuestionnairePresenter
import io.reactivex.functions.Consumer

internal class SaveSuccessConsumer<T>(private val presenter: QuestionnairePresenter) : Consumer<T> {
    override fun accept(value: T) {
        presenter.saveAnswers()
    }
}
