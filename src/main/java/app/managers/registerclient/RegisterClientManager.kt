/*
 * Provides a singleton that starts client and device registration by building continuation objects
 * around itself. Those continuations do the network calls and then call back into the internal
 * members here: the two response handlers map a Retrofit response to Success or GenericFailure,
 * and toFailure from BaseRepository maps thrown errors. Device registration may run client
 * registration first, so both paths go through handleClientRegisterResponse and share the client
 * token stored in the user manager's settings storage.
 */
package app.managers.registerclient

import app.result.BaseRepository
import app.result.GenericFailure
import app.result.Result
import app.result.Success
import cz.garravik.app.managers.user.UserManager
import app.registerclient.RegisterClientService
import retrofit2.Response
import cz.garravik.app.services.register_client.response.RegisterClientResponse
import cz.garravik.app.services.register_client.response.RegisterDeviceResponse
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class RegisterClientManager @Inject constructor(
        internal val userManager: UserManager,
        internal val registerClientService: RegisterClientService
) : BaseRepository() {

    suspend fun registerClientSuspend(): Result = RegisterClientContinuation(this).invoke()

    suspend fun registerDevice(): Result = RegisterDeviceContinuation(this).invoke()

    /**
     * The body is treated as a RegisterClientResponse, and on success its access token is the only
     * value persisted.
     */
    internal fun handleClientRegisterResponse(response: Response<*>): Result {
        if(response.isSuccessful){
            Timber.d("Client registered, ${(response.body() as RegisterClientResponse).message}")
            val registerClientResponse = response.body() as RegisterClientResponse
            // If the body has no data, the stored client token is overwritten with null.
            userManager.settingsStorage.clientToken = registerClientResponse.data?.accessToken
            return Success()
        }else{
            Timber.e("Client register error, ${response.body() as RegisterClientResponse?}")
            // The HTTP status code travels with the failure, for example 401 gives
            // GenericFailure(status = 401), and no token is changed.
            return GenericFailure(status = response.code())
        }
    }

    /**
     * Unlike the client handler, this one stores nothing and only reports success or failure.
     */
    internal fun handleDeviceRegisterResponse(response: Response<*>): Result {
        if(response.isSuccessful){
            Timber.d("Device registered, ${(response.body() as RegisterDeviceResponse).message}")
            return Success()
        }else{
            Timber.e("Device register error, ${response.body() as RegisterDeviceResponse?}")
            return GenericFailure(status = response.code())
        }
    }
}
