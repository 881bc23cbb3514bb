/*
 * Holds a question-set id and answers and forwards them to QuestionnaireManager.doSaveAnswers when
 * invoked.
 */
package app.managers.questionnaire

import app.survey.model.AnswerSet

class SaveAnswersLambda(
    private val manager: QuestionnaireManager,
    private val questionSetId: Int,
    private val answers: AnswerSet
) {
    suspend fun invoke() {
        manager.doSaveAnswers(questionSetId, answers)
    }
}
