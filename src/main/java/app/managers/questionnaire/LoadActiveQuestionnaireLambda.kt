package app.managers.questionnaire

import app.config.ServerConfig
import app.result.Result

class LoadActiveQuestionnaireLambda(private val manager: QuestionnaireManager) {
    /**
     * The special-questionnaire setting picks targetAppVersion as the type; otherwise
     * minAppVersion.
     */
    suspend fun invoke(): Result = when {
        manager.debugSettingsStorage.isSpecialQuestionnaire -> {
            manager.loadActiveQuestionnaireWithType(ServerConfig.targetAppVersion)
        }
        else -> {
            manager.loadActiveQuestionnaireWithType(ServerConfig.minAppVersion)
        }
    }
}
