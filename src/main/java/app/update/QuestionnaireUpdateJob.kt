package app.update

import androidx.room.withTransaction
import app.api.model.ApiQuestionnaire
import cz.garravik.app.api.mapper.QuestionSetMapper
import cz.garravik.app.api.mapper.QuestionSetTypeMapper
import timber.log.Timber

suspend fun UpdateDataManager.processQuestionnaireAsync(questionnaire: ApiQuestionnaire): Boolean = try {
    // Types and sets share one transaction, with types processed first. A failure in either rolls
    // both back and returns false.
    garravikDatabase.withTransaction {
        // The ?: fallback runs when no local type is found, and also when the run block's last
        // call yields null.
        questionnaire.questionSetTypes.forEach { stubItem ->
            questionSetTypesStorage.getQuestionSetTypeById(stubItem.id)?.run {
                if (stubItem.isDeleted) {
                    questionSetTypesStorage.delete(this)
                }
                else {
                    questionSetTypesStorage.update(QuestionSetTypeMapper.toDomain(stubItem))
                }
            }
                ?: stubItem.let {
                    // A deleted type with no local row is skipped.
                    if (!it.isDeleted) {
                        questionSetTypesStorage.insert(QuestionSetTypeMapper.toDomain(it))
                    }
                }
        }
        questionnaire.questionSets.forEach { stubItem ->
            questionSetsStorage.findQuestionSetById(stubItem.id)?.run {
                if (stubItem.isDeleted) {
                    questionSetsStorage.delete(this)
                }
                else {
                    questionSetsStorage.update(QuestionSetMapper.toDomain(stubItem))
                }
            }
            ?: stubItem.let {
                if (!it.isDeleted) {
                    questionSetsStorage.insert(QuestionSetMapper.toDomain(it))
                }
            }
        }
    }
    true
} catch (iex: Throwable) {
    if (Timber.treeCount() > 0) Timber.e(iex, "Error updating questionnaire")
    false
}
