/*
 * Copies an API question set type's id, title, enabled flag and update time into a fresh
 * QuestionSetType, converting nothing.
 */
package cz.garravik.app.api.mapper

import app.survey.model.QuestionSetType
import app.api.model.ApiQuestionSetType

object QuestionSetTypeMapper {

    fun toDomain(apiItem: ApiQuestionSetType): QuestionSetType {
        return QuestionSetType().apply {
            id = apiItem.id
            title = apiItem.title
            isEnabled = apiItem.isEnabled
            updatedAt = apiItem.updatedAt
        }
    }
}
