/*
 * Supplies the base URL and API key that ApiClient and AuthInterceptor read.
 */
package app.network.endpoint

interface ServerConfig {
  fun baseUrl(): String
  fun apiKey(): String
}
