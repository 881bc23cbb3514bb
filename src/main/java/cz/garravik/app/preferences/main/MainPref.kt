/*
 * Declares a typed key-value store for app settings. Each name appears as a getter with no
 * arguments and a setter taking one value. The implementation below maps each pair onto one
 * SharedPreferences key with the same spelling. The value type declared here decides which typed
 * SharedPreferences accessor reads and writes that key, so changing a type here changes how an
 * existing stored value is read.
 */
package cz.garravik.app.preferences.main

import androidx.annotation.Keep

/**
 * Kept from code shrinking. Each getter/setter pair below is stored in SharedPreferences by the
 * esperandro implementation under a key spelled exactly like the function name.
 */
@Keep
interface MainPref {

    /**
     * Nullable in both directions; in the implementation a key that was never written reads as
     * null, and writing null removes the key.
     */
    fun clientToken(): String?
    fun clientToken(value: String?)

    fun debugFakeTime(): Long

    fun debugFakeTime(value: Long)

    fun debugFakeTimeEnabled(): Boolean

    fun debugFakeTimeEnabled(value: Boolean)

    fun debugLogNonFatals(): Boolean

    fun debugLogNonFatals(value: Boolean)

    fun debugMainLogEnabled(): Boolean

    fun debugMainLogEnabled(value: Boolean)

    fun debugModeEnabled(): Boolean

    fun debugModeEnabled(value: Boolean)

    fun debugNetworkLogBodyEnabled(): Boolean

    fun debugNetworkLogBodyEnabled(value: Boolean)

    fun debugNetworkLogEnabled(): Boolean

    fun debugNetworkLogEnabled(value: Boolean)

    /**
     * Declared nullable, yet the implementation narrows the return to non-null by reading with a
     * non-null default.
     */
    fun fcmToken(): String?

    fun fcmToken(value: String?)

    fun featuresCzech(): Boolean

    fun featuresCzech(value: Boolean)

    fun featuresEnglish(): Boolean

    fun featuresEnglish(value: Boolean)

    fun featuresInitialized(): Boolean

    fun featuresInitialized(value: Boolean)

    fun featuresOpeningHours(): Boolean

    fun featuresOpeningHours(value: Boolean)

    fun featuresPreferredLanguage(): Int

    fun featuresPreferredLanguage(value: Int)

    fun featuresSetlistUrl(): Boolean

    fun featuresSetlistUrl(value: Boolean)

    fun featuresYoutubeUrl(): Boolean

    fun featuresYoutubeUrl(value: Boolean)

    fun initializedVersion(): Int

    fun initializedVersion(value: Int)

    /**
     * One of three flags that read true when never written, along with updateShowNotification and
     * updateVibrate; every other Boolean here reads false when unset.
     */
    fun isFirstRun(): Boolean

    fun isFirstRun(value: Boolean)

    fun isSpecialQuestionnaire(): Boolean

    fun isSpecialQuestionnaire(value: Boolean)

    fun lastRevisionDescCs(): String?

    fun lastRevisionDescCs(value: String?)

    fun lastRevisionId(): Long

    fun lastRevisionId(value: Long)

    fun lastRevisionPublishedAt(): String?

    fun lastRevisionPublishedAt(value: String?)

    fun lastUsedVersion(): Int

    fun lastUsedVersion(value: Int)

    fun locationPermissionDontShow(): Boolean

    fun locationPermissionDontShow(value: Boolean)

    fun myLocationEnabled(): Boolean

    fun myLocationEnabled(value: Boolean)

    fun questionnaireVisited(): Boolean

    fun questionnaireVisited(value: Boolean)

    /**
     * Reads 0 when unset, while the other Long and Int settings read -1.
     */
    fun rootPlaceId(): Long

    fun rootPlaceId(value: Long)

    fun showPastEvents(): Boolean

    fun showPastEvents(value: Boolean)

    fun updateShowNotification(): Boolean

    fun updateShowNotification(value: Boolean)

    fun updateVibrate(): Boolean

    fun updateVibrate(value: Boolean)
}
