package app.config

/**
 * Network timing: every connect, read and write timeout of the API client, in seconds.
 */
object CacheConfig {
    const val cacheDuration: Long = 30
}
