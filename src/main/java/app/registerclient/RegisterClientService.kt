package app.registerclient

import cz.garravik.app.services.register_client.request.RegisterDeviceRequest
import cz.garravik.app.services.register_client.response.RegisterClientResponse
import cz.garravik.app.services.register_client.response.RegisterDeviceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RegisterClientService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/api/internal/register-client")
    suspend fun registerClient(): Response<RegisterClientResponse>

    /**
     * The Authorization header carries the authorization argument (the client token) exactly as
     * passed; no prefix is added here.
     */
    @POST("/api/internal/register-device/v2")
    suspend fun registerDevice(
        @Header("Authorization") authorization: String?,
        @Body request: RegisterDeviceRequest

    ): Response<RegisterDeviceResponse>
}
