package app.questionnaire

import app.survey.model.QuestionSet
import app.ui.MainTabView
import app.ui.questionnaire.error.QuestionErrorItem

interface QuestionnaireView : MainTabView {

    fun showLoading()

    /**
     * Shows one question set with its validation errors, and the errors list may be empty.
     */
    fun showQuestion(it: QuestionSet?, errors: List<QuestionErrorItem>?, allowEmptyAnswers: Boolean = false)

    fun setNextEnabled(enabled: Boolean)

    fun showToast(message: String?)

    fun showErrorMessage(message: String)
}
