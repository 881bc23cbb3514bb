/*
 * Builds the Retrofit instance that network services are created from. It pairs an OkHttp client,
 * which has a shared timeout, optional debug interceptors and an interceptor that adds auth
 * headers, with a Gson converter that can read DateTime fields.
 */
package app.network

import app.config.NetworkConfig
import app.network.endpoint.ServerConfig
import app.settings.PreferencesSource
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import hirondelle.date4j.DateTime
import java.lang.reflect.Type
import java.text.ParseException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class ApiClient @Inject constructor(
  val serverConfig: ServerConfig,
  private val settingsStorage: PreferencesSource,
  private val networkFlipperPlugin: NetworkFlipperPlugin
) {

  /**
   * This is assigned once in init, so every service created from it shares the same client, base
   * URL and converter.
   */
  val retrofit: Retrofit

  init {
    // AuthInterceptor is added as an application interceptor, so it runs before the network
    // interceptors and Flipper sees the headers it adds.
    val okHttpClient = OkHttpClient.Builder().apply {
      connectTimeout(NetworkConfig.timeoutSeconds, TimeUnit.SECONDS)
      readTimeout(NetworkConfig.timeoutSeconds, TimeUnit.SECONDS)
      writeTimeout(NetworkConfig.timeoutSeconds, TimeUnit.SECONDS)

      // The flag is read only at construction, so changing it later does not affect this instance.
      if (settingsStorage.isDebugNetworkLogEnabled) {
        addNetworkInterceptor(FlipperOkhttpInterceptor(networkFlipperPlugin))
        val loggingInterceptor =
          HttpLoggingInterceptor(NetworkLogger()).apply { level = HttpLoggingInterceptor.Level.BASIC }
        addNetworkInterceptor(loggingInterceptor)
      }
    }.addInterceptor(AuthInterceptor(this)).build()

    retrofit = Retrofit.Builder()
      .addConverterFactory(
        GsonConverterFactory.create(gson)
      )
      .baseUrl(serverConfig.baseUrl())
      .client(okHttpClient)
      .build()
  }

  companion object {
    val gson = GsonBuilder()
      .registerTypeAdapter(DateTime::class.java, DateDeserializer)
      .create()
  }

  /**
   * Reads a JSON string as a DateTime. A missing value or a ParseException gives the 1970-01-01
   * fallback instead of failing.
   */
  object DateDeserializer : JsonDeserializer<DateTime> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DateTime =
      try {
        json?.asString?.let { DateTime(it) } ?: DateTime("1970-01-01 00:00:00")
      } catch (e: ParseException) {
        Timber.d(e)
        DateTime("1970-01-01 00:00:00")
      }
  }

}
