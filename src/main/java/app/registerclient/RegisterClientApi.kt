/*
 * Wraps a Retrofit-built RegisterClientService from ApiClient and passes client and device
 * registration calls through unchanged; each returns a Response, so HTTP error statuses come back
 * as results for the caller to check.
 */
package app.registerclient

import app.network.ApiClient
import cz.garravik.app.services.register_client.request.RegisterDeviceRequest
import cz.garravik.app.services.register_client.response.RegisterClientResponse
import cz.garravik.app.services.register_client.response.RegisterDeviceResponse
import javax.inject.Inject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class RegisterClientApi @Inject constructor(client: ApiClient) : RegisterClientService{
    val service = client.retrofit.create(RegisterClientService::class.java)

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/api/internal/register-client")
    override suspend fun registerClient(): Response<RegisterClientResponse> {
        return service.registerClient()
    }

    @POST("/api/internal/register-device/v2")
    override suspend fun registerDevice(
        @Header("Authorization") authorization: String?,
        @Body request: RegisterDeviceRequest
    ): Response<RegisterDeviceResponse> {
        return service.registerDevice(authorization, request)
    }

}
