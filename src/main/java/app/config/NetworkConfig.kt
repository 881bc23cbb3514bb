/*
 * One shared timeout value, a compile-time constant inlined where used.
 */
package app.config

/**
 * Network timing: every connect, read and write timeout of the API client, in seconds.
 */
object NetworkConfig {
    const val timeoutSeconds: Long = 30
}
