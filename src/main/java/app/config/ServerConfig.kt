package app.config

import java.util.Properties

/**
 * The app's server and build configuration. The server address and API key come from the build
 * settings `server.url` and `server.apiKey`, written into server.properties.
 */
object ServerConfig {
    private val buildSettings = Properties().apply {
        ServerConfig::class.java.getResourceAsStream("/server.properties")?.use { load(it) }
    }

    val baseUrl: String = buildSettings.getProperty("baseUrl", "")
    val apiToken: String = buildSettings.getProperty("apiKey", "")

    /** Debug builds seed the database from the bundled data.db; this build does not. */
    const val isDebugMode = false
    const val isLoggingEnabled = false

    /** Revision and publish time of the bundled data.db, used only with isDebugMode. */
    const val revisionId = -1L
    val lastSyncTime: String? = null

    /** The event filter mode of this build: maxDepth equals defaultTabIndex, so every place is in
     * the filter (PlaceMapper) and the events list offers the event type picker. */
    const val defaultTabIndex = 1
    const val maxDepth = defaultTabIndex
}
