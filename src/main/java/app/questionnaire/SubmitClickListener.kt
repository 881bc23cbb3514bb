/*
 * Validates and submits the questionnaire when the confirm button is tapped. It hides the button
 * and keyboard, shows the loading view, then walks each question of presenter.questionnaire, trims
 * its answer in place, drops blank text answers, and collects a QuestionErrorItem for each
 * required question left unanswered and each selected extra-input option with blank text. The
 * errors go to the presenter, a throttled save is requested and the list is redrawn with
 * reportErrors true. Only an empty error list leads to doSubmitAnswers. When
 * presenter.questionnaire is null the method stops after hiding the button and showing the loading
 * view.
 */
package app.questionnaire

import android.view.View
import app.ui.questionnaire.error.QuestionErrorItem
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import cz.upol.dod.R
import timber.log.Timber

class SubmitClickListener(
    private val fragment: QuestionnaireFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The button stays hidden until showQuestion, for an unfinished set, or showErrorMessage
        // shows it again.
        fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.confirmFab).hide()
        val presenter = fragment.presenter

        Timber.d("Submitting questionnaire answers")

        presenter.view?.hideKeyboard()
        presenter.view?.setLoadingVisible(true)
        val data = presenter.questionnaire
        data?.let {
            val validationList: MutableList<QuestionErrorItem> = mutableListOf()

            // validate
            data.questions.forEach { question ->
                val answer = data.answerSet.answers.find { it.questionId == question.id }
                // The trimmed text is written back into the answer object, so "  hi " is saved as
                // "hi", and "   " becomes "", which the blank checks below treat as missing.
                answer?.textAnswer = answer?.textAnswer?.trim()
                // Type codes follow the inline comments: 1 text, 2 radio, 3 checkbox; any other
                // type passes without checks.
                when (question.type) {
                    // text question
                    1 -> {
                        if (answer?.textAnswer.isNullOrBlank()) {
                            // A blank text answer is removed by copying the list without it and
                            // assigning the copy back, so the answer set keeps no entry for this
                            // question.
                            val newAnswers = data.answerSet.answers.toMutableList()
                            answer?.let {
                                newAnswers.remove(it)
                            }
                            data.answerSet.answers = newAnswers.toList()
                        }

                        // if required, check that some text was entered
                        if (question.isRequired &&
                            (answer?.textAnswer.isNullOrBlank())) {
                            // Checked after the removal, so a required question whose only answer
                            // was whitespace reports the missing text error.
                            validationList.add(
                                QuestionErrorItem(
                                    questionId = question.id,
                                    errorMessage = presenter.app.getString(R.string.questionnaire_error_missing_text_answer)
                                )
                            )
                            return@forEach
                        }
                    }
                    // radio question
                    2 -> {
                        // check if something is selected
                        if (question.isRequired && answer?.questionOptionIds.isNullOrEmpty()) {
                            // A null answer, null option ids or an empty id list all count as
                            // nothing selected.
                            validationList.add(
                                QuestionErrorItem(
                                    questionId = question.id,
                                    errorMessage = presenter.app.getString(R.string.questionnaire_error_missing_answer_radio)
                                )
                            )
                        }
                        // check extra input if extra option selected
                        question.questionOptions.forEach { questionOption ->
                            if (questionOption.isExtraInput) {
                                // Extra-input options share the answer's single textAnswer; e.g.
                                // extra option 7 with selected ids [7] and text "" yields an error
                                // tagged with questionOptionId 7, while ids [3] or a null answer
                                // yield none.
                                if (answer?.questionOptionIds?.find { it == questionOption.id } !=
                                    null &&
                                    answer.textAnswer.isNullOrBlank()) {
                                    validationList.add(
                                        QuestionErrorItem(
                                            questionId = question.id,
                                            errorMessage = presenter.app.getString(R.string.questionnaire_error_missing_text_answer),
                                            questionOptionId = questionOption.id
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // checkbox question
                    3 -> {
                        // check if something is selected
                        if (question.isRequired && answer?.questionOptionIds.isNullOrEmpty()) {
                            // Same required check as radio, with the checkbox message.
                            validationList.add(
                                QuestionErrorItem(
                                    questionId = question.id,
                                    errorMessage = presenter.app.getString(R.string.questionnaire_error_missing_answer_checkbox)
                                )
                            )
                        }
                        // check extra input if extra option selected
                        question.questionOptions.forEach { questionOption ->
                            if (questionOption.isExtraInput) {
                                // With several extra-input options checked and blank text, each
                                // one adds its own error, since they all read the same textAnswer.
                                if (answer?.questionOptionIds?.find { it == questionOption.id } !=
                                    null &&
                                    answer.textAnswer.isNullOrBlank()) {
                                    validationList.add(
                                        QuestionErrorItem(
                                            questionId = question.id,
                                            errorMessage = presenter.app.getString(R.string.questionnaire_error_missing_text_answer),
                                            questionOptionId = questionOption.id
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Replaces the presenter's previous errors with this round's list, empty when
            // everything passed.
            presenter.validationErrors = validationList

            // Requests a save through the throttled subject set up in the fragment's onCreate,
            // whether or not validation passed.
            presenter.saveAnswersSubject.onNext(true)
            // Redraws with reportErrors true; when the controller's build finishes,
            // ModelBuildScrollListener scrolls to firstErrorPosition if it is 0 or more.
            presenter.view?.showQuestion(data, validationList, true)

            if (validationList.isEmpty()) {
                // The loading view is not hidden on this path.
                presenter.doSubmitAnswers(data.id, data.answerSet)
            } else {
                // On failure the loading view goes away, while the showQuestion call above has
                // already shown the button again for an unfinished set.
                presenter.view?.setLoadingVisible(false)
            }
        }
    }
}
