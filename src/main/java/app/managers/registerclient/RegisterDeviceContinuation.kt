/*
 * Registers the device for push messages, first registering the client when the user manager is
 * not yet configured. It reads the client token and FCM token from settings storage. It also reads
 * the Firebase instance id and sends all three to the registration service. Any failure along the
 * way becomes a failure Result.
 */
package app.managers.registerclient

import app.result.Failure
import app.result.Result
import retrofit2.Response
import com.google.firebase.iid.FirebaseInstanceId
import cz.garravik.app.services.register_client.request.RegisterDeviceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegisterDeviceContinuation(private val manager: RegisterClientManager) {
    suspend fun invoke(): Result {
        return try {
            // register the client first unless the user manager is already configured
            if(!manager.userManager.isConfigured){
                // RegisterClientContinuation catches its own errors, so a failed client
                // registration arrives here as a Result rather than an exception.
                val registerClientResult = withContext(Dispatchers.IO) { RegisterClientContinuation(manager).invoke() }
                // A failed client registration is returned as is, and the device request is never
                // sent.
                if(registerClientResult is Failure){
                    return registerClientResult
                }
            }

            val clientToken: String? = manager.userManager.settingsStorage.clientToken
            // A null or blank token sends null; a token such as abc becomes "Client abc".
            val clientAuth: String? = if (clientToken.isNullOrBlank()) null else "Client $clientToken"

            val pushToken: String? = manager.userManager.settingsStorage.fcmToken
            val result: FirebaseInstanceId = FirebaseInstanceId.getInstance()
            val firebaseInstanceId: String? = result.id
            // Either value may be null, since neither the FCM token nor the instance id is
            // checked.
            val registerDeviceRequest = RegisterDeviceRequest(pushToken, firebaseInstanceId)

            val response: Response<*> = manager.registerClientService.registerDevice(clientAuth, registerDeviceRequest)
            manager.handleDeviceRegisterResponse(response)
        } catch (tf : Throwable) {
            Timber.e(tf, "Failed to register device")
            manager.toFailure(tf)
        }
    }
}
