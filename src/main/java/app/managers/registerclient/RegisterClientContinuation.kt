package app.managers.registerclient

import app.result.Result
import retrofit2.Response as c0_2
import timber.log.Timber

class RegisterClientContinuation(private val manager: RegisterClientManager) {
    suspend fun invoke(): Result {
        return try {
            val response: c0_2<*> = manager.registerClientService.registerClient()
            manager.handleClientRegisterResponse(response)
        } catch (tf : Throwable) {
            Timber.e(tf, "Failed to register client")
            manager.toFailure(tf)
        }
    }
}
