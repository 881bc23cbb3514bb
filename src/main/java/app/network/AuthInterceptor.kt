/*
 * Adds headers to each outgoing request. It sets an ApiKey Authorization header from the server
 * config when the request has none or a blank one, and it always sets the client version and type
 * headers.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val apiClient: ApiClient) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val req = chain.request()
    val reqBuilder = req.newBuilder()

    req.header("Authorization")?.let { authorizationHeader ->
      if (authorizationHeader.isBlank()) {
        reqBuilder.header("Authorization", "ApiKey ${apiClient.serverConfig.apiKey()}")
      }
    } ?: run {
      reqBuilder.header("Authorization", "ApiKey ${apiClient.serverConfig.apiKey()}")
    }

    reqBuilder.header("Client-Version", "4.2.0")
    reqBuilder.header("Client-Type", "Android")

    return chain.proceed(reqBuilder.build())
  }
}
