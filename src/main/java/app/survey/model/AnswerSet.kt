package app.survey.model

import app.questionnaire.model.ApiQuestionAnswer

/**
 * Every field has a default, so AnswerSet() is unfinished with no answers.
 */
data class AnswerSet(
    @JvmField
    var isFinished: Boolean = false,
    @JvmField
    var answers: List<ApiQuestionAnswer> = emptyList(),
    @JvmField
    var updatedAt: t.a.a = t.a.a("1970-01-01 00:00:00")
)
