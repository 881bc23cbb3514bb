/*
 * Calls the client registration endpoint once and turns the response or any thrown error into a
 * Result through the manager.
 */
package app.managers.registerclient

import app.result.Result
import retrofit2.Response
import timber.log.Timber

class RegisterClientContinuation(private val manager: RegisterClientManager) {
    suspend fun invoke(): Result {
        return try {
            val response: Response<*> = manager.registerClientService.registerClient()
            manager.handleClientRegisterResponse(response)
        } catch (tf : Throwable) {
            Timber.e(tf, "Failed to register client")
            manager.toFailure(tf)
        }
    }
}
