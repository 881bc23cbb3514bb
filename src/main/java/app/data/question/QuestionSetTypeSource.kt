/*
 * Question set type storage with a suspending, nullable lookup of one type by id.
 */
package app.data.question

import app.storage.BaseStorage
import app.survey.model.QuestionSetType

/**
 * Storage of QuestionSetType records, adding a single-record lookup by id.
 */
interface QuestionSetTypeSource : BaseStorage<QuestionSetType> {
    suspend fun getQuestionSetTypeById(id: Int): QuestionSetType?
}
