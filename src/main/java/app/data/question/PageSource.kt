package app.data.question

import app.storage.BaseStorage
import app.survey.model.QuestionSet

/**
 * Storage of QuestionSet records, with two separate single-id lookups declared.
 */
interface PageSource : BaseStorage<QuestionSet> {
    suspend fun loadEvent(id: Int): QuestionSet?
    suspend fun findEvent(id: Int): QuestionSet?
}
