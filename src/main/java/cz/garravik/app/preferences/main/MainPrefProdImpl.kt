/*
 * Stores the app's main settings in one private SharedPreferences file and exposes a typed getter
 * and setter pair for each of 30 keys. Each getter returns its own fallback when the key is
 * absent. The bulk methods reuse the same key strings. initDefaults writes every getter's result
 * back to the file. getValue and setValue turn a string resource id into a call to the matching
 * accessor. clearPreferences and clearAll remove stored entries. Key strings are repeated in every
 * list, so adding or renaming a key means changing the when branches, both bulk lists and the
 * accessor pair together.
 */
package cz.garravik.app.preferences.main

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import de.devland.esperandro.SharedPreferenceActions

// The name with "$$Impl" is how the implementation is looked up for the interface
class `MainPrefProd$$Impl`(context: Context) : MainPrefProd, SharedPreferenceActions {

    /**
     * Mode 0 is Context.MODE_PRIVATE. Android caches SharedPreferences by file name within a
     * process, so every instance built with this name shares the same in-memory map and listeners.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("cz.upol.dod.garravik_main_preferences_prod", 0)

    /**
     * Each getter returns the stored value or its fallback, so existing values are written back
     * unchanged and only missing keys gain a stored fallback. On a fresh install isFirstRun is
     * absent and true is stored; if it was set to false earlier, false is rewritten. commit()
     * writes synchronously on the calling thread, and its success result is ignored.
     */
    override fun initDefaults() {
        preferences.edit().apply {
            putBoolean("debugModeEnabled", debugModeEnabled())
            putBoolean("debugMainLogEnabled", debugMainLogEnabled())
            putBoolean("myLocationEnabled", myLocationEnabled())
            putBoolean("updateShowNotification", updateShowNotification())
            putInt("featuresPreferredLanguage", featuresPreferredLanguage())
            putLong("lastRevisionId", lastRevisionId())
            // putString with null removes the key. So lastRevisionPublishedAt, lastRevisionDescCs
            // and clientToken stay absent after this call if they were never set, and contains()
            // keeps returning false for them.
            putString("lastRevisionPublishedAt", lastRevisionPublishedAt())
            putBoolean("debugNetworkLogEnabled", debugNetworkLogEnabled())
            putBoolean("showPastEvents", showPastEvents())
            putBoolean("featuresOpeningHours", featuresOpeningHours())
            putBoolean("updateVibrate", updateVibrate())
            // Unlike the other String keys, fcmToken has a non-null fallback, so this put always
            // leaves the key present in the file.
            putString("fcmToken", fcmToken())
            putBoolean("featuresEnglish", featuresEnglish())
            putInt("lastUsedVersion", lastUsedVersion())
            putBoolean("featuresSetlistUrl", featuresSetlistUrl())
            putBoolean("featuresYoutubeUrl", featuresYoutubeUrl())
            putString("clientToken", clientToken())
            putString("lastRevisionDescCs", lastRevisionDescCs())
            putBoolean("debugFakeTimeEnabled", debugFakeTimeEnabled())
            putLong("rootPlaceId", rootPlaceId())
            putBoolean("isSpecialQuestionnaire", isSpecialQuestionnaire())
            putLong("debugFakeTime", debugFakeTime())
            putBoolean("featuresCzech", featuresCzech())
            putBoolean("isFirstRun", isFirstRun())
            putInt("initializedVersion", initializedVersion())
            putBoolean("questionnaireVisited", questionnaireVisited())
            putBoolean("debugNetworkLogBodyEnabled", debugNetworkLogBodyEnabled())
            putBoolean("locationPermissionDontShow", locationPermissionDontShow())
            putBoolean("debugLogNonFatals", debugLogNonFatals())
            putBoolean("featuresInitialized", featuresInitialized())
        }.commit()
    }

    /**
     * The `as V` casts are unchecked because V is erased at run time, so a mismatch is not caught
     * here. It shows up as a ClassCastException where the caller uses the result. For example,
     * "rootPlaceId" with nothing stored yields a boxed 0L; a caller that assigns it to an Int
     * fails at that assignment.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(SharedPreferenceActions.UnknownKeyException::class)
    override fun <V> getValue(context: Context, keyId: Int): V {
        // The resource text is looked up on every call and must equal one of the keys exactly,
        // including case. Any other text reaches the else branch and is reported in
        // UnknownKeyException.
        return when (val key = context.getString(keyId)) {
            "debugModeEnabled" -> debugModeEnabled() as V
            "debugMainLogEnabled" -> debugMainLogEnabled() as V
            "myLocationEnabled" -> myLocationEnabled() as V
            "updateShowNotification" -> updateShowNotification() as V
            "featuresPreferredLanguage" -> featuresPreferredLanguage() as V
            "lastRevisionId" -> lastRevisionId() as V
            "lastRevisionPublishedAt" -> lastRevisionPublishedAt() as V
            "debugNetworkLogEnabled" -> debugNetworkLogEnabled() as V
            "showPastEvents" -> showPastEvents() as V
            "featuresOpeningHours" -> featuresOpeningHours() as V
            "updateVibrate" -> updateVibrate() as V
            "fcmToken" -> fcmToken() as V
            "featuresEnglish" -> featuresEnglish() as V
            "lastUsedVersion" -> lastUsedVersion() as V
            "featuresSetlistUrl" -> featuresSetlistUrl() as V
            "featuresYoutubeUrl" -> featuresYoutubeUrl() as V
            "clientToken" -> clientToken() as V
            "lastRevisionDescCs" -> lastRevisionDescCs() as V
            "debugFakeTimeEnabled" -> debugFakeTimeEnabled() as V
            "rootPlaceId" -> rootPlaceId() as V
            "isSpecialQuestionnaire" -> isSpecialQuestionnaire() as V
            "debugFakeTime" -> debugFakeTime() as V
            "featuresCzech" -> featuresCzech() as V
            "isFirstRun" -> isFirstRun() as V
            "initializedVersion" -> initializedVersion() as V
            "questionnaireVisited" -> questionnaireVisited() as V
            "debugNetworkLogBodyEnabled" -> debugNetworkLogBodyEnabled() as V
            "locationPermissionDontShow" -> locationPermissionDontShow() as V
            "debugLogNonFatals" -> debugLogNonFatals() as V
            "featuresInitialized" -> featuresInitialized() as V
            else -> throw SharedPreferenceActions.UnknownKeyException(key)
        }
    }

    /**
     * Unlike getValue, these casts are checked before anything is written. Passing 5L for
     * "lastUsedVersion" fails the Int cast and leaves the stored value untouched. Null is accepted
     * only for the String? keys.
     */
    @Throws(SharedPreferenceActions.UnknownKeyException::class)
    override fun <V> setValue(context: Context, keyId: Int, value: V) {
        val key = context.getString(keyId)
        // Each branch goes through the same setter the typed API uses, so the write is applied
        // asynchronously and registered listeners are notified.
        when (key) {
            "debugModeEnabled" -> debugModeEnabled(value as Boolean)
            "debugMainLogEnabled" -> debugMainLogEnabled(value as Boolean)
            "myLocationEnabled" -> myLocationEnabled(value as Boolean)
            "updateShowNotification" -> updateShowNotification(value as Boolean)
            "featuresPreferredLanguage" -> featuresPreferredLanguage(value as Int)
            "lastRevisionId" -> lastRevisionId(value as Long)
            "lastRevisionPublishedAt" -> lastRevisionPublishedAt(value as String?)
            "debugNetworkLogEnabled" -> debugNetworkLogEnabled(value as Boolean)
            "showPastEvents" -> showPastEvents(value as Boolean)
            "featuresOpeningHours" -> featuresOpeningHours(value as Boolean)
            "updateVibrate" -> updateVibrate(value as Boolean)
            "fcmToken" -> fcmToken(value as String?)
            "featuresEnglish" -> featuresEnglish(value as Boolean)
            "lastUsedVersion" -> lastUsedVersion(value as Int)
            "featuresSetlistUrl" -> featuresSetlistUrl(value as Boolean)
            "featuresYoutubeUrl" -> featuresYoutubeUrl(value as Boolean)
            "clientToken" -> clientToken(value as String?)
            "lastRevisionDescCs" -> lastRevisionDescCs(value as String?)
            "debugFakeTimeEnabled" -> debugFakeTimeEnabled(value as Boolean)
            "rootPlaceId" -> rootPlaceId(value as Long)
            "isSpecialQuestionnaire" -> isSpecialQuestionnaire(value as Boolean)
            "debugFakeTime" -> debugFakeTime(value as Long)
            "featuresCzech" -> featuresCzech(value as Boolean)
            "isFirstRun" -> isFirstRun(value as Boolean)
            "initializedVersion" -> initializedVersion(value as Int)
            "questionnaireVisited" -> questionnaireVisited(value as Boolean)
            "debugNetworkLogBodyEnabled" -> debugNetworkLogBodyEnabled(value as Boolean)
            "locationPermissionDontShow" -> locationPermissionDontShow(value as Boolean)
            "debugLogNonFatals" -> debugLogNonFatals(value as Boolean)
            "featuresInitialized" -> featuresInitialized(value as Boolean)
            else -> throw SharedPreferenceActions.UnknownKeyException(key)
        }
    }

    /**
     * Returns the shared instance itself, so writes made through it are seen at once by every
     * getter here and by registered listeners.
     */
    override fun get(): SharedPreferences = preferences

    /**
     * SharedPreferences holds listeners only weakly, so the caller must keep its own strong
     * reference or the callback may stop arriving. Callbacks run on the main thread after a write
     * changes a key.
     */
    override fun registerOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Pass the same listener object that was registered. An unknown listener is ignored.
     */
    override fun unregisterOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Only the 30 named keys are removed, in one editor. Keys written into the same file through
     * get() are left in place; clearAll removes those too. Afterwards every getter returns its
     * fallback again, for example isFirstRun() reads true. apply() returns before the file is
     * written to disk.
     */
    override fun clearPreferences() {
        preferences.edit().apply {
            remove("debugModeEnabled")
            remove("debugMainLogEnabled")
            remove("myLocationEnabled")
            remove("updateShowNotification")
            remove("featuresPreferredLanguage")
            remove("lastRevisionId")
            remove("lastRevisionPublishedAt")
            remove("debugNetworkLogEnabled")
            remove("showPastEvents")
            remove("featuresOpeningHours")
            remove("updateVibrate")
            remove("fcmToken")
            remove("featuresEnglish")
            remove("lastUsedVersion")
            remove("featuresSetlistUrl")
            remove("featuresYoutubeUrl")
            remove("clientToken")
            remove("lastRevisionDescCs")
            remove("debugFakeTimeEnabled")
            remove("rootPlaceId")
            remove("isSpecialQuestionnaire")
            remove("debugFakeTime")
            remove("featuresCzech")
            remove("isFirstRun")
            remove("initializedVersion")
            remove("questionnaireVisited")
            remove("debugNetworkLogBodyEnabled")
            remove("locationPermissionDontShow")
            remove("debugLogNonFatals")
            remove("featuresInitialized")
        }.apply()
    }

    /**
     * The fallback is true, so an absent key reads as enabled. updateVibrate and isFirstRun also
     * fall back to true; the other Boolean getters fall back to false.
     */
    override fun updateShowNotification(): Boolean {
        return preferences.getBoolean("updateShowNotification", true)
    }

    /**
     * The core-ktx edit block ends with apply(). The in-memory value changes before this returns,
     * and the disk write happens later with no error reported to the caller.
     */
    override fun updateShowNotification(value: Boolean) {
        preferences.edit {
            putBoolean("updateShowNotification", value)
        }
    }

    /**
     * Empties the whole file, not just the keys listed in this class. SharedPreferences performs
     * clear() before any puts in the same editor, so combining it with puts here would still keep
     * the puts.
     */
    override fun clearAll() {
        preferences.edit {
            clear()
        }
    }

    /**
     * If a key was stored under another type, for example an Int, getBoolean throws
     * ClassCastException instead of returning the fallback.
     */
    override fun debugMainLogEnabled(): Boolean {
        return preferences.getBoolean("debugMainLogEnabled", false)
    }

    override fun debugMainLogEnabled(value: Boolean) {
        preferences.edit {
            putBoolean("debugMainLogEnabled", value)
        }
    }

    override fun debugNetworkLogBodyEnabled(): Boolean {
        return preferences.getBoolean("debugNetworkLogBodyEnabled", false)
    }

    override fun debugNetworkLogBodyEnabled(value: Boolean) {
        preferences.edit {
            putBoolean("debugNetworkLogBodyEnabled", value)
        }
    }

    /**
     * The fallback is 0L, whereas lastRevisionId and debugFakeTime fall back to -1L. Code that
     * checks for "unset" must use the value that matches the key.
     */
    override fun rootPlaceId(): Long {
        return preferences.getLong("rootPlaceId", 0L)
    }

    override fun rootPlaceId(value: Long) {
        preferences.edit {
            putLong("rootPlaceId", value)
        }
    }

    override fun updateVibrate(): Boolean {
        return preferences.getBoolean("updateVibrate", true)
    }

    override fun updateVibrate(value: Boolean) {
        preferences.edit {
            putBoolean("updateVibrate", value)
        }
    }

    override fun featuresEnglish(): Boolean {
        return preferences.getBoolean("featuresEnglish", false)
    }

    override fun featuresEnglish(value: Boolean) {
        preferences.edit {
            putBoolean("featuresEnglish", value)
        }
    }

    /**
     * Returns null both when the key was never written and after null was written, because
     * putString with null removes the key.
     */
    override fun lastRevisionDescCs(): String? {
        return preferences.getString("lastRevisionDescCs", null)
    }

    override fun lastRevisionDescCs(value: String?) {
        preferences.edit {
            putString("lastRevisionDescCs", value)
        }
    }

    override fun debugModeEnabled(): Boolean {
        return preferences.getBoolean("debugModeEnabled", false)
    }

    override fun debugModeEnabled(value: Boolean) {
        preferences.edit {
            putBoolean("debugModeEnabled", value)
        }
    }

    override fun questionnaireVisited(): Boolean {
        return preferences.getBoolean("questionnaireVisited", false)
    }

    override fun questionnaireVisited(value: Boolean) {
        preferences.edit {
            putBoolean("questionnaireVisited", value)
        }
    }

    /**
     * The fallback is applied only when the key is absent. Storing null through the setter removes
     * the key, so the next read returns the fallback, not null.
     */
    override fun fcmToken(): String? {
        return preferences.getString("fcmToken", "")
    }

    override fun fcmToken(value: String?) {
        preferences.edit {
            putString("fcmToken", value)
        }
    }

    /**
     * A stored -1 cannot be told apart from an absent key by this getter alone;
     * contains("lastRevisionId") can tell them apart.
     */
    override fun lastRevisionId(): Long {
        return preferences.getLong("lastRevisionId", -1L)
    }

    override fun lastRevisionId(value: Long) {
        preferences.edit {
            putLong("lastRevisionId", value)
        }
    }

    /**
     * Reads true again after clearPreferences or clearAll, because both remove this key.
     */
    override fun isFirstRun(): Boolean {
        return preferences.getBoolean("isFirstRun", true)
    }

    override fun isFirstRun(value: Boolean) {
        preferences.edit {
            putBoolean("isFirstRun", value)
        }
    }

    override fun featuresYoutubeUrl(): Boolean {
        return preferences.getBoolean("featuresYoutubeUrl", false)
    }

    override fun featuresYoutubeUrl(value: Boolean) {
        preferences.edit {
            putBoolean("featuresYoutubeUrl", value)
        }
    }

    override fun clientToken(): String? {
        return preferences.getString("clientToken", null)
    }

    override fun clientToken(value: String?) {
        preferences.edit {
            putString("clientToken", value)
        }
    }

    override fun isSpecialQuestionnaire(): Boolean {
        return preferences.getBoolean("isSpecialQuestionnaire", false)
    }

    override fun isSpecialQuestionnaire(value: Boolean) {
        preferences.edit {
            putBoolean("isSpecialQuestionnaire", value)
        }
    }

    /**
     * Falls back to -1, as lastUsedVersion and featuresPreferredLanguage also do. A stored -1
     * looks the same as an absent key.
     */
    override fun initializedVersion(): Int {
        return preferences.getInt("initializedVersion", -1)
    }

    override fun initializedVersion(value: Int) {
        preferences.edit {
            putInt("initializedVersion", value)
        }
    }

    override fun debugLogNonFatals(): Boolean {
        return preferences.getBoolean("debugLogNonFatals", false)
    }

    override fun debugLogNonFatals(value: Boolean) {
        preferences.edit {
            putBoolean("debugLogNonFatals", value)
        }
    }

    override fun lastRevisionPublishedAt(): String? {
        return preferences.getString("lastRevisionPublishedAt", null)
    }

    override fun lastRevisionPublishedAt(value: String?) {
        preferences.edit {
            putString("lastRevisionPublishedAt", value)
        }
    }

    override fun showPastEvents(): Boolean {
        return preferences.getBoolean("showPastEvents", false)
    }

    override fun showPastEvents(value: Boolean) {
        preferences.edit {
            putBoolean("showPastEvents", value)
        }
    }

    override fun lastUsedVersion(): Int {
        return preferences.getInt("lastUsedVersion", -1)
    }

    override fun lastUsedVersion(value: Int) {
        preferences.edit {
            putInt("lastUsedVersion", value)
        }
    }

    override fun myLocationEnabled(): Boolean {
        return preferences.getBoolean("myLocationEnabled", false)
    }

    override fun myLocationEnabled(value: Boolean) {
        preferences.edit {
            putBoolean("myLocationEnabled", value)
        }
    }

    override fun locationPermissionDontShow(): Boolean {
        return preferences.getBoolean("locationPermissionDontShow", false)
    }

    override fun locationPermissionDontShow(value: Boolean) {
        preferences.edit {
            putBoolean("locationPermissionDontShow", value)
        }
    }

    override fun featuresOpeningHours(): Boolean {
        return preferences.getBoolean("featuresOpeningHours", false)
    }

    override fun featuresOpeningHours(value: Boolean) {
        preferences.edit {
            putBoolean("featuresOpeningHours", value)
        }
    }

    override fun debugFakeTimeEnabled(): Boolean {
        return preferences.getBoolean("debugFakeTimeEnabled", false)
    }

    override fun debugFakeTimeEnabled(value: Boolean) {
        preferences.edit {
            putBoolean("debugFakeTimeEnabled", value)
        }
    }

    override fun featuresSetlistUrl(): Boolean {
        return preferences.getBoolean("featuresSetlistUrl", false)
    }

    override fun featuresSetlistUrl(value: Boolean) {
        preferences.edit {
            putBoolean("featuresSetlistUrl", value)
        }
    }

    override fun debugNetworkLogEnabled(): Boolean {
        return preferences.getBoolean("debugNetworkLogEnabled", false)
    }

    override fun debugNetworkLogEnabled(value: Boolean) {
        preferences.edit {
            putBoolean("debugNetworkLogEnabled", value)
        }
    }

    override fun featuresCzech(): Boolean {
        return preferences.getBoolean("featuresCzech", false)
    }

    override fun featuresCzech(value: Boolean) {
        preferences.edit {
            putBoolean("featuresCzech", value)
        }
    }

    override fun featuresPreferredLanguage(): Int {
        return preferences.getInt("featuresPreferredLanguage", -1)
    }

    override fun featuresPreferredLanguage(value: Int) {
        preferences.edit {
            putInt("featuresPreferredLanguage", value)
        }
    }

    override fun featuresInitialized(): Boolean {
        return preferences.getBoolean("featuresInitialized", false)
    }

    override fun featuresInitialized(value: Boolean) {
        preferences.edit {
            putBoolean("featuresInitialized", value)
        }
    }

    /**
     * Takes the raw key name, not a resource id, and can remove any key in the file, including
     * keys not listed in this class. The removal is applied asynchronously.
     */
    override fun remove(key: String) {
        preferences.edit { remove(key) }
    }

    /**
     * Reports whether the key is present, whatever its stored type. This is the only way here to
     * tell a stored value from a getter's fallback.
     */
    override fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * The fallback is -1L, the same value lastRevisionId uses for an absent key.
     */
    override fun debugFakeTime(): Long {
        return preferences.getLong("debugFakeTime", -1L)
    }

    /**
     * Written on its own, separately from debugFakeTimeEnabled. Setting both takes two
     * asynchronous edits, and a listener can observe the state between them.
     */
    override fun debugFakeTime(value: Long) {
        preferences.edit {
            putLong("debugFakeTime", value)
        }
    }
}
