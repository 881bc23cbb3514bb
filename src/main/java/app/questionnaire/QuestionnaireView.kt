/*
 * Declares what a questionnaire screen must offer its caller: hiding the keyboard, showing a
 * question set with its errors, loading and unavailable states, and messages.
 */
package app.questionnaire

import app.survey.model.QuestionSet
import app.ui.MainTabView
import app.ui.questionnaire.error.QuestionErrorItem

interface QuestionnaireView : MainTabView {

    fun hideKeyboard()

    fun showQuestion(questionSet: QuestionSet?, errors: List<QuestionErrorItem>?, reportErrors: Boolean = false)

    fun setLoadingVisible(visible: Boolean)

    fun showNotAvailable(message: String?)

    fun showErrorMessage(errorMessage: String)
}
