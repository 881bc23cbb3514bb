/*
 * Dagger module that binds ServerConfig to the production implementation as a singleton.
 */
package app.network

import app.network.endpoint.ServerConfig
import app.network.endpoint.ServerConfigProd
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NetworkModule {

  @Singleton
  @Provides
  fun provideServerConfig(): ServerConfig {
    return ServerConfigProd()
  }
}
