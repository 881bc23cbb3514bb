/*
 * Ties question-set storage, the questionnaire network service and an update bus together, and
 * reports outcomes as the Result subclasses declared at its end. Loads run on the IO dispatcher.
 * saveAnswers launches a save in the Main-based repository scope and does not wait for it. After a
 * submit, the answers are marked or reset, then stored, and only then announced on the bus.
 */
package app.managers.questionnaire

import app.data.question.QuestionSetSource
import app.events.bus.QuestionnaireUpdatedBus
import app.questionnaire.answer.QuestionnaireAnswerResponse
import app.questionnaire.network.QuestionnaireNetworkService
import app.result.BaseRepository
import app.result.Failure
import app.result.Result
import app.result.Success
import app.settings.PreferencesSource
import app.survey.model.AnswerSet
import app.survey.model.QuestionSet
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionnaireManager @Inject constructor(
    val questionSetsStorage: QuestionSetSource,
    val debugSettingsStorage: PreferencesSource,
    val questionnaireService: QuestionnaireNetworkService,
    val updatedQuestionnaireBus: QuestionnaireUpdatedBus
) : BaseRepository() {
    suspend fun loadActiveQuestionnaireWithType(questionnaireType: Int): Result =
        withContext(Dispatchers.IO) {
            // Any Throwable from storage, cancellation included, becomes UnexpectedFailure.
            return@withContext try {
                Loaded(questionSetsStorage.loadActiveQuestionSetOfType(questionnaireType))
            } catch (th: Throwable) {
                UnexpectedFailure(th)
            }
        }

    suspend fun loadActiveQuestionnaire(): Result = LoadActiveQuestionnaireLambda(this).invoke()

    /**
     * Returns the launched Job. The shared SupervisorJob stops one failing save from cancelling
     * other coroutines in this scope.
     */
    fun saveAnswers(questionSetId: Int, answers: AnswerSet) = launch { SaveAnswersLambda(this@QuestionnaireManager, questionSetId, answers).invoke() }

    suspend fun doSubmitAnswers(questionnaireId: Int, answers: AnswerSet): Result = SubmitAnswersContinuation(this, questionnaireId, answers).invoke()

    suspend fun processSubmitAnswersResponse(questionnaire: QuestionSet, response: QuestionnaireAnswerResponse): Result {
        if(response.isError) {
            // An error body yields ServerFailure with the server message, and nothing is saved or
            // dispatched.
            return ServerFailure(IllegalArgumentException(response.message))
        }

        // Usual mode keeps the answers and flags them finished, while special mode replaces them
        // with a new empty AnswerSet.
        if(!debugSettingsStorage.isSpecialQuestionnaire) {
            questionnaire.answerSet.isFinished = true
        } else {
            questionnaire.answerSet = AnswerSet()
        }

        doSaveAnswers(questionnaire.id, questionnaire.answerSet)
        updatedQuestionnaireBus.dispatch()
        return Empty()
    }

    suspend fun doSaveAnswers(questionSetId: Int, answers: AnswerSet) {
        // An unknown id drops the answers silently.
        val questionSet = questionSetsStorage.findQuestionSetById(questionSetId) ?: return

        questionSet.answerSet = answers

        questionSetsStorage.update(questionSet)
    }

    class Loaded(val questionnaire: QuestionSet? = null) : Success(questionnaire)
    class Empty : Success()

    class UnexpectedFailure(t: Throwable?) : Failure(t)
    class ServerFailure(t: Throwable?) : Failure(t)
    class NoConnectionFailure() : Failure()
}
