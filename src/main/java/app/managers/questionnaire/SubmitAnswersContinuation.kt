/*
 * Saves the given answers through the manager, then looks up the stored question set for the same
 * id and submits it on the IO dispatcher with SubmitQuestionnaireLambda, returning that lambda's
 * Result.
 */
package app.managers.questionnaire

import app.result.Result
import app.survey.model.AnswerSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitAnswersContinuation(
        private val manager: QuestionnaireManager,
        private val questionnaireId: Int,
        private val answers: AnswerSet
) {

    suspend fun invoke(): Result {
        manager.doSaveAnswers(questionnaireId, answers)
        // The answers are already saved before this lookup, so a missing question set still leaves
        // them stored while a ServerFailure with a null argument is returned.
        val questionSet = manager.questionSetsStorage.findQuestionSetById(questionnaireId) ?: return QuestionnaireManager.ServerFailure(null)
        val result = withContext(Dispatchers.IO) {
            SubmitQuestionnaireLambda(manager, questionSet).invoke()
        }
        return result
    }
}
