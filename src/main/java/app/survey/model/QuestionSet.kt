/*
 * Describes one question set: its type id, display texts, questions, publish and enable flags,
 * update time, and the attached AnswerSet.
 */
package app.survey.model

import app.api.model.ApiQuestion
import hirondelle.date4j.DateTime

/**
 * Data-class equality compares every property, including the questions list and the nested
 * answerSet.
 */
data class QuestionSet(
    @JvmField
    var id: Int = 0,
    @JvmField
    var questionSetTypeId: Int = 0,
    @JvmField
    var title: String = "",
    @JvmField
    var openingText: String? = null,
    @JvmField
    var closingText: String? = null,
    @JvmField
    var thanksText: String? = null,
    @JvmField
    var questions: List<ApiQuestion> = emptyList(),
    @JvmField
    var isPublished: Boolean = false,
    @JvmField
    var isEnabled: Boolean = false,
    @JvmField
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @JvmField
    var answerSet: AnswerSet = AnswerSet()
) {}
