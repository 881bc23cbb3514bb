package app.survey.model

import app.api.model.ApiQuestion

/**
 * Every field has a default; each QuestionSet() gets its own new, empty AnswerSet.
 */
data class QuestionSet(
    var id: Int = 0,
    var questionSetTypeId: Int = 0,
    var title: String = "",
    var openingText: String? = null,
    var closingText: String? = null,
    var thanksText: String? = null,
    var questions: List<ApiQuestion> = emptyList(),
    var isPublished: Boolean = false,
    var isEnabled: Boolean = false,
    var updatedAt: t.a.a = t.a.a("1970-01-01 00:00:00"),
    var answerSet: AnswerSet = AnswerSet()
) {}
