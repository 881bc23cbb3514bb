package f.a.a.l.mapper

import app.survey.model.QuestionSetType
import app.api.model.ApiQuestionSetType

object ItemSummaryMapper {

    fun toDomain(apiItem: ApiQuestionSetType): QuestionSetType {
        return QuestionSetType().apply {
            // The API's typeId is stored as the domain id.
            id = apiItem.typeId
            title = apiItem.title
            isEnabled = apiItem.isEnabled
            updatedAt = apiItem.updatedAt
        }
    }
}
