/*
 * Turns a questionnaire's question set, its validation errors and a reportErrors flag into the
 * Epoxy models shown on screen, with the presenter supplying every callback. A missing or finished
 * set yields a single info model. Otherwise the list is an optional opening label, then for each
 * question a numbered title followed by a text input or one row per option, then an optional
 * closing label. A running position counts each added model so that firstErrorPosition ends as the
 * adapter position of the first errored question's title, or -1. Option listeners edit the
 * presenter's questionnaire answers directly, emit on answerChangedSubject and ask the view to
 * show the questionnaire again, while text listeners go through presenter.setAnswer.
 */
package cz.garravik.app.ui.questionnaire.controller

import com.airbnb.epoxy.Typed4EpoxyController
import app.questionnaire.model.ApiQuestionAnswer
import app.survey.model.QuestionSet
import cz.garravik.app.ui.questionnaire.QuestionnairePresenter
import app.ui.questionnaire.error.QuestionErrorItem
import app.ui.questionnaire.MultipleChoiceOptionModel
import app.ui.questionnaire.QuestionnaireInfoModel
import app.ui.questionnaire.QuestionnaireLabelModel
import app.ui.questionnaire.SingleChoiceOptionModel
import cz.garravik.app.ui.questionnaire.model.TextInputModel
import cz.upol.dod.R

class QuestionnaireController: Typed4EpoxyController<QuestionSet?, List<QuestionErrorItem>?, QuestionnairePresenter, Boolean>() {
    /**
     * Each buildModels call leaves this at -1 or at the position of the title model of the first
     * question with an error; the initial 0 holds only until the first build, so read it after a
     * build.
     */
    var firstErrorPosition: Int = 0

    override fun buildModels(
        questionSet: QuestionSet?,
        errors: List<QuestionErrorItem>?,
        presenter: QuestionnairePresenter,
        reportErrors: Boolean
    ) {
        // Counts the models added so far, so it always equals the adapter position of the next
        // model; every add below must be matched by exactly one increment.
        var currentPosition = 0
        // Starts as reportErrors and is cleared by the first input or option row of an errored
        // question, so only one model requests focus and firstErrorPosition stops moving.
        var shouldReportErrors = reportErrors

        // Both branches show a single info model and have no error position; they can share the id
        // "empty_view" because at most one of them is ever added.
        if (questionSet == null) {
            QuestionnaireInfoModel().run {
                id("empty_view")
                titleRes(R.string.questionnaire_not_available)
                descRes(R.string.questionnaire_not_available_desc)
                add(this)
            }
            firstErrorPosition = -1
            return
        } else if (questionSet.answerSet.isFinished) {
            QuestionnaireInfoModel().run {
                id("empty_view")
                titleRes(R.string.questionnaire_answers_send_successfully_dialog_title)
                desc(questionSet.thanksText)
                iconRes(R.drawable.ic_fab_check)
                add(this)
            }
            firstErrorPosition = -1
            return
        }

        if (!questionSet.openingText.isNullOrBlank()) {
            QuestionnaireLabelModel().run {
                id("opening_text")
                title(questionSet.openingText)
                add(this)
            }
            // The opening label takes position 0, so the first question title sits at position 1.
            currentPosition += 1
        }

        // Titles are numbered by index after sorting, so numbering follows display order: orders 5
        // and 2 give "1." to the order-2 question and "2." to the order-5 one.
        questionSet.questions
            .sortedBy { it.order }
            .forEachIndexed { index, question ->
                val questionErrors = errors?.filter { it.questionId == question.id } ?: listOf()

                QuestionnaireLabelModel().run {
                    id("${question.id}_title")
                    title("${index + 1}. ${question.title}")
                    required(question.isRequired)

                    // question description
                    if (question.type != 1) {
                        // Only a question-level error (one with no option id) goes on the title
                        // here; text questions show it on their input instead, and option-level
                        // errors go on the option rows.
                        description(questionErrors.firstOrNull { it.questionOptionId == null }?.errorMessage)
                    }

                    add(this)
                }

                // remember the position of the question that is going to request focus
                if (shouldReportErrors && questionErrors.isNotEmpty()) {
                    // Only a question with errors records its title. Its first input or option
                    // model clears the flag, so the value stays at the title of the first question
                    // with an error. With an opening text, the first question's title is at
                    // position 1.
                    firstErrorPosition = currentPosition
                }
                currentPosition += 1

                // Type 1 gets one text input model; types 2 and 3 get one row per option, and any
                // other type shows only its title.
                if (question.type == 1) {
                    TextInputModel().run {
                        id("${question.id}_text_input")
                        hintRes(R.string.questionnaire_text_input_hint)
                        // The input is prefilled from this build's answer set, while edits go to
                        // the presenter, which owns the live answers.
                        text(questionSet.answerSet.answers.firstOrNull { it.questionId == question.id }?.textAnswer)
                        textListener {
                            presenter.setAnswer(question.id, it)
                        }
                        // request focus only once, on the first input
                        if (shouldReportErrors && questionErrors.isNotEmpty()) {
                            // The flag passed here is always true because of the enclosing check.
                            requestFocus(shouldReportErrors)
                            shouldReportErrors = false
                        }
                        // ignore option errors here
                        error(questionErrors.firstOrNull { it.questionOptionId == null }?.errorMessage)
                        add(this)

                    }
                    currentPosition += 1

                } else {
                    // Row ids join the question id and option id, so rows stay unique across
                    // questions that reuse option ids.
                    question.questionOptions
                        .sortedBy { it.order }
                        .forEach { option ->
                            val optionError = questionErrors.firstOrNull { it.questionOptionId == option.id }?.errorMessage
                            // For an unknown type, return@forEach skips both the model and the
                            // position increment, keeping positions in step with added models.
                            when (question.type) {
                                2 -> {
                                    SingleChoiceOptionModel().run {
                                        id("${question.id}_option_${option.id}")
                                        title(option.title)
                                        selectListener {
                                            // The listener reads the presenter's questionnaire at
                                            // click time, not the questionSet captured by this
                                            // build; inside run, questionOptions belongs to that
                                            // questionnaire's matching question, and if the
                                            // question is not found nothing happens.
                                            presenter.questionnaire
                                                ?.questions
                                                ?.find { it.id == question.id }
                                                ?.run {
                                                    val existingAnswer = presenter.questionnaire
                                                        ?.answerSet
                                                        ?.answers
                                                        ?.find { it.questionId == question.id }
                                                    // A question with no answer yet gets a fresh
                                                    // ApiQuestionAnswer, which is stored in the answer
                                                    // set only further down.
                                                    val answer = existingAnswer
                                                        ?: ApiQuestionAnswer(question.id)

                                                    // Single choice replaces the whole selection:
                                                    // picking option 9 when [4] was selected gives [9].
                                                    answer.questionOptionIds = listOf(option.id)

                                                    // reset text answer
                                                    questionOptions.find { it.id == option.id }
                                                        ?.let { option ->
                                                            if (option.isExtraInput) {
                                                                // The stored text is dropped whenever the option
                                                                // just selected is an extra-input option.
                                                                answer.textAnswer = null
                                                            }
                                                        }

                                                    // add a newly created answer
                                                    if (existingAnswer == null) {
                                                        presenter.questionnaire?.answerSet?.run {
                                                            // The answers list is replaced by a new list with
                                                            // the answer appended; an existing answer was
                                                            // changed in place and needs no re-adding.
                                                            answers = (answers ?: listOf()) + listOf(answer)
                                                        }
                                                    }

                                                    // Signals the change first, then asks the view to
                                                    // show the questionnaire with the presenter's
                                                    // current validation errors.
                                                    presenter.answerChangedSubject.onNext(true)
                                                    presenter.view?.run {
                                                        showQuestion(presenter.questionnaire, presenter.validationErrors)
                                                    }
                                                }
                                        }
                                        // Checked only when this question's answer lists the
                                        // option id; a missing answer or null id list gives
                                        // unchecked.
                                        checked(questionSet.answerSet.answers
                                            .find { it.questionId == question.id }
                                            ?.questionOptionIds
                                            ?.find { selectedOptionId ->
                                                selectedOptionId == option.id
                                            } != null)
                                        // Only extra-input options are editable and prefilled, and
                                        // the text is the question's single textAnswer; every
                                        // row's text listener writes to that same answer through
                                        // setAnswer.
                                        editable(option.isExtraInput)
                                        if (option.isExtraInput) {
                                            text(questionSet.answerSet.answers.find { it.questionId == question.id }?.textAnswer)
                                        }
                                        textListener {
                                            presenter.setAnswer(question.id, it)
                                        }
                                        // Only an error aimed at this option is shown on the row.
                                        error(optionError)
                                        // request focus only once, on the first option
                                        if (shouldReportErrors && questionErrors.isNotEmpty()) {
                                            // Focus goes to the first option row of the errored
                                            // question, whichever option the error refers to.
                                            requestFocus(shouldReportErrors)
                                            shouldReportErrors = false
                                        }
                                        add(this)
                                    }
                                }
                                3 -> {
                                    MultipleChoiceOptionModel().run {
                                        id("${question.id}_option_${option.id}")
                                        title(option.title)
                                        // isChecked is the new state of the row, so the handler
                                        // adds or removes this option rather than replacing the
                                        // selection.
                                        checkListener { isChecked ->
                                            presenter.questionnaire
                                                ?.questions
                                                ?.find { it.id == question.id }
                                                ?.run {

                                                    val existingAnswer = presenter.questionnaire
                                                        ?.answerSet
                                                        ?.answers
                                                        ?.find { it.questionId == question.id }
                                                    val answer = existingAnswer
                                                        ?: ApiQuestionAnswer(question.id)

                                                    // Holds the option id when it is already selected,
                                                    // else null; this prevents duplicate ids on check.
                                                    val answerOptionIds = answer.questionOptionIds?.find { selectedOptionId ->
                                                        selectedOptionId == option.id
                                                    }

                                                    if (isChecked) {
                                                        if (answerOptionIds == null) {
                                                            // Checking 7 with [4] selected gives [4, 7];
                                                            // checking 4 again leaves the list unchanged.
                                                            answer.questionOptionIds =
                                                                (answer.questionOptionIds
                                                                    ?: listOf()) + listOf(
                                                                    option.id
                                                                )
                                                        }
                                                    } else {
                                                        if (answerOptionIds != null) {
                                                            // Unchecking removes the id and stores an empty
                                                            // result as null: [4, 7] unchecking 7 gives [4],
                                                            // then unchecking 4 gives null.
                                                            answer.questionOptionIds = answer.questionOptionIds
                                                                ?.toMutableList()
                                                                ?.run {
                                                                    remove(option.id)
                                                                    toList()
                                                                }
                                                                ?.takeIf { it.isNotEmpty() }
                                                        }
                                                    }

                                                    // reset text answer
                                                    questionOptions.find { it.id == option.id }
                                                        ?.let { option ->
                                                            if (option.isExtraInput) {
                                                                // Unlike single choice, this clears the text on both
                                                                // checking and unchecking an extra-input option.
                                                                answer.textAnswer = null
                                                            }
                                                        }

                                                    // add a newly created answer
                                                    if (existingAnswer == null) {
                                                        // A new answer is appended whatever its ids,
                                                        // including an answer created by an uncheck, whose
                                                        // ids stay null.
                                                        presenter.questionnaire?.answerSet?.run {
                                                            answers = (answers ?: listOf()) + listOf(answer)
                                                        }
                                                    }

                                                    // Same notification order as the single-choice
                                                    // listener: signal first, then show the
                                                    // questionnaire again.
                                                    presenter.answerChangedSubject.onNext(true)
                                                    presenter.view?.run {
                                                        showQuestion(presenter.questionnaire, presenter.validationErrors)
                                                    }
                                                }
                                        }
                                        // Same rule as single choice: checked only if this
                                        // question's answer lists the option id.
                                        checked(questionSet.answerSet.answers
                                            .find { it.questionId == question.id }
                                            ?.questionOptionIds
                                            ?.find { selectedOptionId -> selectedOptionId == option.id } != null)
                                        editable(option.isExtraInput)
                                        if (option.isExtraInput) {
                                            text(questionSet.answerSet.answers.find { it.questionId == question.id }?.textAnswer)
                                        }
                                        textListener {
                                            presenter.setAnswer(question.id, it)
                                        }
                                        error(optionError)
                                        // request focus only once, on the first option
                                        if (shouldReportErrors && questionErrors.isNotEmpty()) {
                                            // The same one-time focus rule as for single-choice
                                            // rows.
                                            requestFocus(shouldReportErrors)
                                            shouldReportErrors = false
                                        }
                                        add(this)
                                    }
                                }
                                else -> return@forEach
                            }
                            // One increment per option row actually added.
                            currentPosition += 1
                        }
                }
            }

        if (!questionSet.closingText.isNullOrBlank()) {
            QuestionnaireLabelModel().run {
                id("closing_text")
                title(questionSet.closingText)
                add(this)
            }
            // The closing label comes after every question, so counting it cannot change
            // firstErrorPosition; it keeps the count complete.
            currentPosition += 1
        }

        // Not reporting errors, or no question with an error, ends with -1.
        if (!reportErrors || shouldReportErrors) {
            // Example with reportErrors true: opening label 0, Q1 text title 1 and input 2,
            // errored Q2 title 3 gives 3, and its first option clears the flag, so 3 is kept. If
            // every errored question had no input or option row, the flag stays set and the
            // recorded position is dropped.
            firstErrorPosition = -1
        }
    }
}
