package app.update

import androidx.room.withTransaction
import app.api.model.ApiQuestionnaire
import app.mapper.questionsets.toItemQuestions
import app.mapper.questionsettypes.toItemSummary
import timber.log.Timber

suspend fun UpdateDataManager.processQuestionnaireAsync(questionnaire: ApiQuestionnaire): Boolean = try {
    // Types and sets share one transaction, with types processed first. A failure in either rolls
    // both back and returns false.
    database.withTransaction {
        // The ?: fallback runs when no local type is found, and also when the run block's last
        // call yields null.
        questionnaire.questionSetTypes.forEach { stubItem ->
            questionSetTypesStorage.getEventById(stubItem.typeId)?.run {
                if (stubItem.isDeleted) {
                    questionSetTypesStorage.deleteItem(this)
                }
                else {
                    questionSetTypesStorage.getVersion(stubItem.toItemSummary())
                }
            }
                ?: stubItem.let {
                    // A deleted type with no local row is skipped.
                    if (!it.isDeleted) {
                        questionSetTypesStorage.getTimestamp(it.toItemSummary())
                    }
                }
        }
        questionnaire.questionSets.forEach { stubItem ->
            questionSetsStorage.findEvent(stubItem.setId)?.run {
                if (stubItem.isDeleted) {
                    questionSetsStorage.deleteItem(this)
                }
                else {
                    questionSetsStorage.getVersion(stubItem.toItemQuestions())
                }
            }
            ?: stubItem.let {
                if (!it.isDeleted) {
                    questionSetsStorage.getTimestamp(it.toItemQuestions())
                }
            }
        }
    }
    true
} catch (iex: Throwable) {
    if (Timber.treeCount() > 0) Timber.e(iex, "Error updating questionnaire")
    false
}
