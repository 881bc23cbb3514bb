/*
 * Question set storage plus two suspending lookups, one taking a type id and one a set id. Either
 * may return null.
 */
package app.data.question

import app.storage.BaseStorage
import app.survey.model.QuestionSet

/**
 * Storage of QuestionSet records, with two separate single-id lookups declared.
 */
interface QuestionSetSource : BaseStorage<QuestionSet> {
    suspend fun loadActiveQuestionSetOfType(typeId: Int): QuestionSet?
    suspend fun findQuestionSetById(id: Int): QuestionSet?
}
