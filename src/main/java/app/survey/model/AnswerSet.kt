/*
 * Holds given answers, a completion flag and the last update time.
 */
package app.survey.model

import app.questionnaire.model.ApiQuestionAnswer
import hirondelle.date4j.DateTime

/**
 * Every field has a default, so Kotlin also emits a no-arg constructor.
 */
data class AnswerSet(
    @JvmField
    var isFinished: Boolean = false,
    @JvmField
    var answers: List<ApiQuestionAnswer> = emptyList(),
    @JvmField
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00")
)
