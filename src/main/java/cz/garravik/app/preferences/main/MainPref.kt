package cz.garravik.app.preferences.main

import androidx.annotation.Keep

/**
 * Kept from code shrinking. MainPref$$Impl stores each property below in SharedPreferences under a
 * key spelled exactly like the property name.
 */
@Keep
interface MainPref {

    /**
     * Reads null until a token is stored, and storing null removes the key.
     */
    var clientToken: String?

    var debugFakeTime: Long

    var debugFakeTimeEnabled: Boolean

    var debugLogNonFatals: Boolean

    var debugMainLogEnabled: Boolean

    var debugModeEnabled: Boolean

    var debugNetworkLogBodyEnabled: Boolean

    var debugNetworkLogEnabled: Boolean

    var fcmToken: String

    var featuresCzech: Boolean

    var featuresEnglish: Boolean

    var featuresInitialized: Boolean

    var featuresOpeningHours: Boolean

    var featuresPreferredLanguage: Int

    var featuresSetlistUrl: Boolean

    var featuresYoutubeUrl: Boolean

    var initializedVersion: Int

    var isFirstRun: Boolean

    var isSpecialQuestionnaire: Boolean

    var lastRevisionDescCs: String?

    var lastRevisionId: Long

    var lastRevisionPublishedAt: String?

    var lastUsedVersion: Int

    var locationPermissionDontShow: Boolean

    var myLocationEnabled: Boolean

    var questionnaireVisited: Boolean

    var rootPlaceId: Long

    var showPastEvents: Boolean

    var updateShowNotification: Boolean

    var updateVibrate: Boolean
}
