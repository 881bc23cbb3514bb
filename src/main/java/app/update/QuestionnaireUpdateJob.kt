/*
 * Merges a questionnaire into local storage in one Room transaction, handling question set types
 * first and then question sets, so both lists commit or roll back together. Each item is matched
 * by id: if stored and deleted, it is removed; if stored and live, it is replaced by its mapped
 * domain form; if unknown and live, it is inserted.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiQuestionnaire
import cz.garravik.app.api.mapper.QuestionSetMapper
import cz.garravik.app.api.mapper.QuestionSetTypeMapper
import timber.log.Timber

suspend fun UpdateDataManager.processQuestionnaireAsync(questionnaire: ApiQuestionnaire): Boolean = try {
    garravikDatabase.withTransaction {
        questionnaire.questionSetTypes.forEach { apiType ->
            questionSetTypesStorage.getQuestionSetTypeById(apiType.id)?.run {
                if (apiType.isDeleted) {
                    questionSetTypesStorage.delete(this)
                }
                else {
                    questionSetTypesStorage.update(QuestionSetTypeMapper.toDomain(apiType))
                }
            }
                ?: apiType.let {
                    if (!it.isDeleted) {
                        questionSetTypesStorage.insert(QuestionSetTypeMapper.toDomain(it))
                    }
                }
        }
        questionnaire.questionSets.forEach { apiSet ->
            questionSetsStorage.findQuestionSetById(apiSet.id)?.run {
                if (apiSet.isDeleted) {
                    questionSetsStorage.delete(this)
                }
                else {
                    questionSetsStorage.update(QuestionSetMapper.toDomain(apiSet))
                }
            }
            ?: apiSet.let {
                if (!it.isDeleted) {
                    questionSetsStorage.insert(QuestionSetMapper.toDomain(it))
                }
            }
        }
    }
    true
} catch (iex: Throwable) {
    // A Throwable thrown partway through the batch rolls back the transaction and yields false; it
    // is logged only when a Timber tree is planted.
    if (Timber.treeCount() > 0) Timber.e(iex, "Error updating questionnaire")
    false
}
