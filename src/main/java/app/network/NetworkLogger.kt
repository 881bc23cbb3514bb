package app.network

import okhttp3.logging.HttpLoggingInterceptor

/**
 * [HttpLoggingInterceptor.Logger] that discards every message.
 */
internal class NetworkLogger : HttpLoggingInterceptor.Logger {
  /**
   * Left empty, so the BASIC log lines from ApiClient's debug interceptor are dropped.
   */
  override fun log(message: String) {
  }
}
