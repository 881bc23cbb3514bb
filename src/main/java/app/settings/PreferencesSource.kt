package app.settings

import hirondelle.date4j.DateTime

/**
 * Typed access to persisted app settings; some setters also notify listeners in
 * PreferencesStorage.
 */
interface PreferencesSource {
    var isDebugMainLogEnabled: Boolean
    var isDebugLogNonFatals: Boolean
    var isDebugNetworkLogEnabled: Boolean
    var isDebugNetworkLogBodyEnabled: Boolean
    var isDebugFakeTimeEnabled: Boolean

    var debugFakeTime: Long

    var myLocationEnabled: Boolean
    var updateShowNotification: Boolean
    var updateVibrate: Boolean



    var clientToken: String?
    var rootPlaceId: Long
    var isDebugModeEnabled: Boolean
    var isSpecialQuestionnaire: Boolean
    var showPastEvents: Boolean
    var lastRevisionDescCs: String?
    var lastRevisionId: Long
    var lastRevisionPublishedAt: DateTime?
    var fcmToken: String?
    var isFirstRun: Boolean
    /** Asks the main screen to open its first tab when it next resumes. */
    var shouldSelectFirstTab: Boolean
    /**
     * Read-only here, so nothing in this interface marks the questionnaire visited.
     */
    val isQuestionnaireVisited: Boolean

    /**
     * VERSION when last app start was done.
     */
    var lastUsedVersion: Int

    var initializedVersion: Int

    fun clearPreferences()
}
