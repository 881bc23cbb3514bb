package app.managers.registerclient

import android.support.v4.media.session.MediaSessionCompat
import app.result.BaseRepository
import app.result.GenericFailure
import app.result.Result
import app.result.Success
import app.settings.SettingsValidator
import app.registerclient.RegisterClientService
import b0.c0_2
import cz.garravik.app.services.register_client.response.RegisterClientResponse
import cz.garravik.app.services.register_client.response.RegisterDeviceResponse
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class RegisterClientManager @Inject constructor(
        internal val userManager: SettingsValidator,
        internal val registerClientService: RegisterClientService
) : BaseRepository() {

    /**
     * The access token is stored only on the success branch; otherwise the response code becomes a
     * GenericFailure.
     */
    internal fun handleClientRegisterResponse(response: c0_2<*>): Result {
        if(MediaSessionCompat.i0(response)){
            // A null body here throws, and the calling continuation turns that into a failure.
            Timber.d("Client registered, ${(response.b as RegisterClientResponse).message}")
            val registerClientResponse = response.b as RegisterClientResponse
            // A null data or accessToken is passed through unchanged.
            userManager.settingsStorage.setAccessToken(registerClientResponse.data?.accessToken)
            return Success()
        }else{
            // The nullable cast lets a missing body log as null instead of throwing.
            Timber.e("Client register error, ${response.b as RegisterClientResponse?}")
            return GenericFailure(code = response.a())
        }
    }

    internal fun handleDeviceRegisterResponse(response: c0_2<*>): Result {
        if(MediaSessionCompat.i0(response)){
            Timber.d("Device registered, ${(response.b as RegisterDeviceResponse).message}")
            return Success()
        }else{
            Timber.e("Device register error, ${response.b as RegisterDeviceResponse?}")
            return GenericFailure(code = response.a())
        }
    }
}
