/*
 * Implements ServerConfig by returning the base URL and API token held in app.config.ServerConfig.
 */
package app.network.endpoint

import app.config.ServerConfig as ConfigServerConfig

internal class ServerConfigProd : ServerConfig {
  override fun baseUrl(): String {
    return ConfigServerConfig.baseUrl
  }

  override fun apiKey(): String {
    return ConfigServerConfig.apiToken
  }
}
