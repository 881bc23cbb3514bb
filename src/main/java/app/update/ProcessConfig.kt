/*
 * Merges API config params into local storage inside a single Room transaction, using the same
 * id-keyed insert, update or delete rules, so the batch is stored whole or not at all. process
 * reports the outcome as a Boolean instead of throwing.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiConfigParam
import cz.garravik.app.api.mapper.ConfigParamMapper
import timber.log.Timber

internal class ProcessConfig(
    private val manager: UpdateDataManager,
    private val configs: List<ApiConfigParam>
) {

    suspend fun process(): Boolean = try {
        manager.garravikDatabase.withTransaction {
            for (apiConfig in configs) {
                val existing = manager.configParamsStorage.getConfigParam(apiConfig.id)

                if (existing != null) {
                    if (apiConfig.isDeleted) {
                        manager.configParamsStorage.delete(existing)
                    } else {
                        val domain = ConfigParamMapper.toDomain(apiConfig)
                        manager.configParamsStorage.update(domain)
                    }
                } else if (!apiConfig.isDeleted) {
                    val domain = ConfigParamMapper.toDomain(apiConfig)
                    manager.configParamsStorage.insert(domain)
                }
            }
        }
        true
    } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
        // Because the catch takes Throwable rather than Exception, Errors also become a false
        // result. The error is logged only when at least one Timber tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.e(e, "Error updating config params")
        }
        false
    }
}
