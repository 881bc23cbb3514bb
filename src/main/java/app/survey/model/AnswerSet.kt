package app.survey.model

import app.questionnaire.model.ApiQuestionAnswer

/**
 * Every field has a default, so AnswerSet() is unfinished with no answers.
 */
data class AnswerSet(
    var isFinished: Boolean = false,
    var answers: List<ApiQuestionAnswer> = emptyList(),
    var updatedAt: t.a.a = t.a.a("1970-01-01 00:00:00")
)
