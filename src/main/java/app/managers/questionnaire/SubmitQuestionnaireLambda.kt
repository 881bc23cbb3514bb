/*
 * Sends a question set's answers to the questionnaire service and maps the outcome to a Result. A
 * successful HTTP response is handed to processSubmitAnswersResponse, which saves and announces
 * the answers. A non-success status code gives ServerFailure with no cause.
 */
package app.managers.questionnaire

import app.questionnaire.model.QuestionnaireAnswerRequest
import app.result.Result
import app.survey.model.QuestionSet
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import timber.log.Timber

class SubmitQuestionnaireLambda(
    private val manager: QuestionnaireManager,
    private val questionnaire: QuestionSet
) {
    suspend fun invoke(): Result {
        try {
            val response = manager.questionnaireService.submitQuestionnaire(
                QuestionnaireAnswerRequest(
                    questionSetId = questionnaire.id,
                    questionAnswers = questionnaire.answerSet.answers
                )
            )
            return if (response.isSuccessful) manager.processSubmitAnswersResponse(
                questionnaire,
                response.body()!!
            ) else QuestionnaireManager.ServerFailure(null)
        } catch (th: Throwable) {
            Timber.e(th, "Update data failed")
            // Timeouts and unresolved hosts count as no connection. Any other error becomes
            // ServerFailure carrying the cause, including the exception thrown when a successful
            // response has a null body.
            val failure =
                (th is SocketTimeoutException || th is UnknownHostException)
            return when {
                failure -> QuestionnaireManager.NoConnectionFailure()
                else -> QuestionnaireManager.ServerFailure(th)
            }
        }
    }
}
