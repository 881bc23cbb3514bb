/*
 * Runs the questionnaire screen: it loads the active questionnaire on the IO dispatcher, keeps it
 * in memory, applies the user's answer edits to its answer set, and saves or submits answers
 * through the questionnaire manager. Each load or submit result is split into Success or Failure.
 * A loaded questionnaire is shown on the main thread, and every Failure goes to processError,
 * which picks the view message by failure kind. A successful submit starts a fresh load. Answer
 * edits do nothing until a load has stored questionnaire.
 */
package cz.garravik.app.ui.questionnaire

import com.github.ajalt.timberkt.Timber
import cz.garravik.app.App
import app.questionnaire.model.ApiQuestionAnswer
import app.events.bus.QuestionnaireUpdatedBus
import app.events.bus.UpdatedDataBus
import app.result.BaseRepository
import app.result.Failure
import app.result.Success
import app.managers.questionnaire.QuestionnaireManager
import app.survey.model.AnswerSet
import app.survey.model.QuestionSet
import cz.garravik.app.ui.FragmentPresenter
import app.questionnaire.QuestionnaireView
import app.ui.questionnaire.error.QuestionErrorItem
import cz.upol.dod.R
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionnairePresenter @Inject constructor(
    private val questionnaireManager: QuestionnaireManager,
    val updatedQuestionnaireBus: QuestionnaireUpdatedBus,
    val updatedDataBus: UpdatedDataBus,
    val app: App
) : FragmentPresenter<QuestionnaireView>() {

    /**
     * When non-null, loadData asks for the active questionnaire of this type; when null, it asks
     * for the general active questionnaire.
     */
    var questionSetTypeId: Int? = null
    var questionnaire: QuestionSet? = null

    /**
     * Shown together with the questionnaire; setAnswer removes a question's entry once that
     * question is answered.
     */
    var validationErrors: MutableList<QuestionErrorItem> = ArrayList()

    /**
     * Emits true after every answer edit that setAnswer applies.
     */
    val answerChangedSubject = PublishSubject.create<Boolean>()

    val saveAnswersSubject = PublishSubject.create<Boolean>()

    var loading: Boolean = false

    override fun getAttachedManagers(): List<BaseRepository> {
        questionnaireManager.loading = true
        return listOf(questionnaireManager)
    }

    fun loadData() {
        // Copied to a local so the coroutine uses the type id as it was when loadData was called,
        // even if the field changes before the IO block runs.
        val typeId = questionSetTypeId
        launch(Dispatchers.IO) {
            val result = if (typeId != null) {
                questionnaireManager.loadActiveQuestionnaireWithType(typeId)
            } else {
                questionnaireManager.loadActiveQuestionnaire()
            }
            if (result is Success) {
                withContext(Dispatchers.Main) {
                    // A Success from either load call is treated as QuestionnaireManager.Loaded to
                    // reach the questionnaire.
                    val loadedQuestionnaire = (result as QuestionnaireManager.Loaded).questionnaire
                    Timber.d { "Questionnaire loaded" }
                    loading = false
                    questionnaire = loadedQuestionnaire
                    view?.showQuestion(loadedQuestionnaire, validationErrors)
                }
            } else {
                processError(result as Failure)
            }
        }
    }

    fun setAnswer(questionId: Int, answer: String?) {
        val question = questionnaire ?: return
        // An unknown question id or a null question list changes nothing: no event is sent and the
        // view is not redrawn.
        val questionToChange = question.questions?.firstOrNull {
            it.id == questionId
        }
        questionToChange?.let {
            // Update the existing answer, or append a new one to the answer set
            val answers = question.answerSet?.answers
            // changed is true only when an answer for this question already existed and was
            // overwritten in place.
            val changed = answers?.firstOrNull {
                it.questionId == questionId
            }?.let {
                it.textAnswer = answer
                true
            } ?: false
            if (!changed) {
                val itemToAdd = ApiQuestionAnswer(questionId, answer)
                question.answerSet?.let {
                    // A new list replaces the old one; answers [q1] plus an answer to q2 gives
                    // [q1, q2]. If answerSet is null, the answer is dropped but the change is
                    // still signalled.
                    it.answers = answers.orEmpty() + listOf(itemToAdd)
                }
            }
            answerChangedSubject.onNext(true)
            // Only the first error with this question id is removed.
            validationErrors.find { it.questionId == questionId }?.let {
                validationErrors.remove(it)
            }
            view?.showQuestion(question, validationErrors)
        }
    }

    private suspend fun processError(error: Failure) {
        withContext<Unit>(Dispatchers.Main) {
            when (error) {
                is QuestionnaireManager.ServerFailure -> {
                    val throwable = error.throwable
                    Timber.e(throwable) { "Questionnaire submit failed" }
                    view?.setLoadingVisible(false)
                    // The server's message (an IllegalArgumentException's) is shown to the user;
                    // any other failure, or a null message, shows the general submit error.
                    view?.showErrorMessage((throwable as? IllegalArgumentException)?.message ?: app.getString(R.string.questionnaire_error_submit_failed))
                }
                is QuestionnaireManager.UnexpectedFailure -> {
                    val throwable = error.throwable
                    Timber.e(throwable) { "Error loading questionnaire" }
                    // Only this branch clears loading and shows the not-available state; the other
                    // two branches hide the spinner and show a message instead.
                    loading = false
                    this@QuestionnairePresenter.view?.showNotAvailable(null)
                }
                is QuestionnaireManager.NoConnectionFailure -> {
                    Timber.e { "Questionnaire submit network error" }
                    view?.setLoadingVisible(false)
                    view?.showErrorMessage(app.getString(R.string.questionnaire_error_submit_failed_network))
                }
            }
        }
    }

    fun doSubmitAnswers(questionnaireId: Int, answers: AnswerSet) {
        launch {
            val result = questionnaireManager.doSubmitAnswers(questionnaireId, answers)
            if (result is Success) {
                view?.setLoadingVisible(false)
                // Reloads so the view reflects the questionnaire after submission; loadData runs
                // its own IO coroutine.
                loadData()
            } else {
                processError(result as Failure)
            }
        }
    }

    fun saveAnswers() {
        Timber.d { "Saving questionnaire answers" }
        val questionnaireLocal = questionnaire
        if (questionnaireLocal != null) {
            // Saves only when a questionnaire is loaded; a null answerSet is passed on as it is.
            questionnaireManager.saveAnswers(questionnaireLocal.id, questionnaireLocal.answerSet)
        }
    }

}
