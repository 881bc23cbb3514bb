/*
 * Loads the active questionnaire by choosing a question-set type from ServerConfig and passing it
 * to QuestionnaireManager, which returns Loaded or UnexpectedFailure.
 */
package app.managers.questionnaire

import app.config.ServerConfig
import app.result.Result

class LoadActiveQuestionnaireLambda(private val manager: QuestionnaireManager) {
    /**
     * The special-questionnaire setting picks specialQuestionSetTypeId as the type; otherwise
     * usualQuestionSetTypeId.
     */
    suspend fun invoke(): Result = when {
        manager.debugSettingsStorage.isSpecialQuestionnaire -> {
            manager.loadActiveQuestionnaireWithType(ServerConfig.specialQuestionSetTypeId)
        }
        else -> {
            manager.loadActiveQuestionnaireWithType(ServerConfig.usualQuestionSetTypeId)
        }
    }
}
