/*
 * Builds a new QuestionSet from an API question set by copying every field as is: type id, texts,
 * questions, flags and update time. Nothing is filtered or validated, so unpublished or disabled
 * sets come through unchanged, carrying their flags.
 */
package cz.garravik.app.api.mapper

import app.survey.model.QuestionSet
import app.api.model.ApiQuestionSet

object QuestionSetMapper {

    fun toDomain(apiItem: ApiQuestionSet): QuestionSet {
        return QuestionSet().apply {
            id = apiItem.id
            questionSetTypeId = apiItem.questionSetTypeId
            title = apiItem.title
            openingText = apiItem.openingText
            closingText = apiItem.closingText
            thanksText = apiItem.thanksText
            // questions is assigned straight from the API model, with no per-item mapping.
            questions = apiItem.questions
            isPublished = apiItem.isPublished
            isEnabled = apiItem.isEnabled
            updatedAt = apiItem.updatedAt
        }
    }
}
