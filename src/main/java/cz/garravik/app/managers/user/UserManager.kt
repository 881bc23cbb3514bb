/*
 * Derives the user's setup state from stored settings, reading them again on every access.
 */
package cz.garravik.app.managers.user

import app.settings.PreferencesSource

/**
 * The app's user as the server knows it: configured once the server has issued a client token.
 */
class UserManager(val settingsStorage: PreferencesSource) {
    /**
     * A null, empty or whitespace-only token all count as not configured.
     */
    val isConfigured: Boolean
        get() = !settingsStorage.clientToken.isNullOrBlank()
}
