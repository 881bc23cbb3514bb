/*
 * Stores thirty typed settings in one private SharedPreferences file and implements MainPrefTest
 * and SharedPreferenceActions over it. Each key has a getter that returns the stored value or a
 * fixed fallback, and a setter that writes that one key through its own editor with apply.
 * getValue and setValue turn a string resource id into a key name and route to those same
 * accessors, so every path shares the same key strings and fallbacks. initDefaults reads every
 * getter and writes the results back in one commit, while clearPreferences removes the thirty
 * known keys and clearAll empties the whole file.
 */
package cz.garravik.app.preferences.main

import android.content.Context
import android.content.SharedPreferences
import de.devland.esperandro.SharedPreferenceActions

/**
 * The constructor Context is used only to open the file; getValue and setValue take their own
 * Context for resource lookup.
 */
class `MainPrefTest$$Impl`(context: Context) : MainPrefTest, SharedPreferenceActions {

    /**
     * Android returns one shared object per file name in a process, so every instance of this
     * class reads and writes the same stored data.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("cz.upol.dod.garravik_main_preferences_test", Context.MODE_PRIVATE)
    /**
     * Unlike clearPreferences, this also drops keys outside the thirty declared ones, such as any
     * written through get().
     */
    override fun clearAll() {
        prefs.edit().clear().apply()
    }

    /**
     * Removes only the thirty declared keys, in one editor, so each getter then returns its
     * fallback; a key added to this class has to appear here and in initDefaults, getValue and
     * setValue to be handled the same way on every path.
     */
    override fun clearPreferences() {
        prefs.edit()
        .remove("debugModeEnabled")
        .remove("debugMainLogEnabled")
        .remove("myLocationEnabled")
        .remove("updateShowNotification")
        .remove("featuresPreferredLanguage")
        .remove("lastRevisionId")
        .remove("lastRevisionPublishedAt")
        .remove("debugNetworkLogEnabled")
        .remove("showPastEvents")
        .remove("featuresOpeningHours")
        .remove("updateVibrate")
        .remove("fcmToken")
        .remove("featuresEnglish")
        .remove("lastUsedVersion")
        .remove("featuresSetlistUrl")
        .remove("featuresYoutubeUrl")
        .remove("clientToken")
        .remove("lastRevisionDescCs")
        .remove("debugFakeTimeEnabled")
        .remove("rootPlaceId")
        .remove("isSpecialQuestionnaire")
        .remove("debugFakeTime")
        .remove("featuresCzech")
        .remove("isFirstRun")
        .remove("initializedVersion")
        .remove("questionnaireVisited")
        .remove("debugNetworkLogBodyEnabled")
        .remove("locationPermissionDontShow")
        .remove("debugLogNonFatals")
        .remove("featuresInitialized")
        .apply()
    }

    /**
     * Writes back each getter's result, so a stored value is kept and a missing key gets its
     * fallback stored; for example, an absent updateVibrate becomes a stored true, while a stored
     * false stays false. The three string keys whose fallback is null stay absent, because
     * putString with null acts as remove.
     */
    override fun initDefaults() {
        val editor =  prefs.edit()
        editor.putBoolean("debugModeEnabled", debugModeEnabled())
        editor.putBoolean("debugMainLogEnabled", debugMainLogEnabled())
        editor.putBoolean("myLocationEnabled", myLocationEnabled())
        editor.putBoolean("updateShowNotification", updateShowNotification())
        editor.putInt("featuresPreferredLanguage", featuresPreferredLanguage())
        editor.putLong("lastRevisionId", lastRevisionId())
        editor.putString("lastRevisionPublishedAt", lastRevisionPublishedAt())
        editor.putBoolean("debugNetworkLogEnabled", debugNetworkLogEnabled())
        editor.putBoolean("showPastEvents", showPastEvents())
        editor.putBoolean("featuresOpeningHours", featuresOpeningHours())
        editor.putBoolean("updateVibrate", updateVibrate())
        // fcmToken falls back to an empty string, not null, so unlike the other string keys it is
        // stored even if it was never set.
        editor.putString("fcmToken", fcmToken())
        editor.putBoolean("featuresEnglish", featuresEnglish())
        editor.putInt("lastUsedVersion", lastUsedVersion())
        editor.putBoolean("featuresSetlistUrl", featuresSetlistUrl())
        editor.putBoolean("featuresYoutubeUrl", featuresYoutubeUrl())
        editor.putString("clientToken", clientToken())
        editor.putString("lastRevisionDescCs", lastRevisionDescCs())
        editor.putBoolean("debugFakeTimeEnabled", debugFakeTimeEnabled())
        editor.putLong("rootPlaceId", rootPlaceId())
        editor.putBoolean("isSpecialQuestionnaire", isSpecialQuestionnaire())
        editor.putLong("debugFakeTime", debugFakeTime())
        editor.putBoolean("featuresCzech", featuresCzech())
        editor.putBoolean("isFirstRun", isFirstRun())
        editor.putInt("initializedVersion", initializedVersion())
        editor.putBoolean("questionnaireVisited", questionnaireVisited())
        editor.putBoolean("debugNetworkLogBodyEnabled", debugNetworkLogBodyEnabled())
        editor.putBoolean("locationPermissionDontShow", locationPermissionDontShow())
        editor.putBoolean("debugLogNonFatals", debugLogNonFatals())
        editor.putBoolean("featuresInitialized", featuresInitialized())
        // commit blocks until the write reaches disk, unlike the apply used by every other writer
        // in this class; its boolean result is not passed on to the caller.
        editor.commit()
    }

    /**
     * Accepts any key string, not only the declared ones; a string key last set to null reports
     * false, since that put removed it.
     */
    override fun contains(ref: String): Boolean = prefs.contains(ref)
    /**
     * Writes through this instance land in the same file and are read back by the typed getters,
     * but a value stored under a declared key with a different type makes that getter throw
     * ClassCastException.
     */
    override fun get(): SharedPreferences = prefs
    /**
     * SharedPreferences holds no strong reference to the listener, so the caller must keep one for
     * as long as it wants callbacks.
     */
    override fun registerOnChangeListener(ref: SharedPreferences.OnSharedPreferenceChangeListener) { prefs.registerOnSharedPreferenceChangeListener(ref) }
    override fun unregisterOnChangeListener(ref: SharedPreferences.OnSharedPreferenceChangeListener) { prefs.unregisterOnSharedPreferenceChangeListener(ref) }
    /**
     * Removes one key by name without checking it against the declared keys; the next read of a
     * declared key returns its fallback.
     */
    override fun remove(key: String) { prefs.edit().remove(key).apply() }

    override fun debugModeEnabled(): Boolean { return prefs.getBoolean("debugModeEnabled", false) }
    override fun debugMainLogEnabled(): Boolean { return prefs.getBoolean("debugMainLogEnabled", false) }
    override fun myLocationEnabled(): Boolean { return prefs.getBoolean("myLocationEnabled", false) }
    /**
     * Falls back to true, as do updateVibrate and isFirstRun; every other Boolean key falls back
     * to false.
     */
    override fun updateShowNotification(): Boolean { return prefs.getBoolean("updateShowNotification", true) }
    /**
     * Int and Long keys fall back to -1, except rootPlaceId, which falls back to 0, so a caller
     * testing for an unset value must compare against the matching fallback.
     */
    override fun featuresPreferredLanguage(): Int { return prefs.getInt("featuresPreferredLanguage", -1) }
    override fun lastRevisionId(): Long { return prefs.getLong("lastRevisionId", -1) }
    /**
     * Returns null both when the key was never written and after null was written, since a null
     * put removes the key.
     */
    override fun lastRevisionPublishedAt(): String? { return prefs.getString("lastRevisionPublishedAt", null) }
    override fun debugNetworkLogEnabled(): Boolean { return prefs.getBoolean("debugNetworkLogEnabled", false) }
    override fun showPastEvents(): Boolean { return prefs.getBoolean("showPastEvents", false) }
    override fun featuresOpeningHours(): Boolean { return prefs.getBoolean("featuresOpeningHours", false) }
    override fun updateVibrate(): Boolean { return prefs.getBoolean("updateVibrate", true) }
    override fun fcmToken(): String? { return prefs.getString("fcmToken", "") }
    override fun featuresEnglish(): Boolean { return prefs.getBoolean("featuresEnglish", false) }
    override fun lastUsedVersion(): Int { return prefs.getInt("lastUsedVersion", -1) }
    override fun featuresSetlistUrl(): Boolean { return prefs.getBoolean("featuresSetlistUrl", false) }
    override fun featuresYoutubeUrl(): Boolean { return prefs.getBoolean("featuresYoutubeUrl", false) }
    override fun clientToken(): String? { return prefs.getString("clientToken", null) }
    override fun lastRevisionDescCs(): String? { return prefs.getString("lastRevisionDescCs", null) }
    override fun debugFakeTimeEnabled(): Boolean { return prefs.getBoolean("debugFakeTimeEnabled", false) }
    override fun rootPlaceId(): Long { return prefs.getLong("rootPlaceId", 0) }
    override fun isSpecialQuestionnaire(): Boolean { return prefs.getBoolean("isSpecialQuestionnaire", false) }
    override fun debugFakeTime(): Long { return prefs.getLong("debugFakeTime", -1) }
    override fun featuresCzech(): Boolean { return prefs.getBoolean("featuresCzech", false) }
    /**
     * Reads true until something writes false, so after clearAll or clearPreferences the next read
     * reports true again.
     */
    override fun isFirstRun(): Boolean { return prefs.getBoolean("isFirstRun", true) }
    override fun initializedVersion(): Int { return prefs.getInt("initializedVersion",-1) }
    override fun questionnaireVisited(): Boolean { return prefs.getBoolean("questionnaireVisited",false) }
    override fun debugNetworkLogBodyEnabled(): Boolean { return prefs.getBoolean("debugNetworkLogBodyEnabled",false) }
    override fun locationPermissionDontShow(): Boolean { return prefs.getBoolean("locationPermissionDontShow",false) }
    override fun debugLogNonFatals(): Boolean { return prefs.getBoolean("debugLogNonFatals",false) }
    override fun featuresInitialized(): Boolean { return prefs.getBoolean("featuresInitialized",false) }
    /**
     * Each setter opens and applies its own editor, so several setters called in a row are
     * separate writes rather than one combined change.
     */
    override fun debugModeEnabled(value: Boolean) { prefs.edit().putBoolean("debugModeEnabled", value).apply() }
    override fun debugMainLogEnabled(value: Boolean) { prefs.edit().putBoolean("debugMainLogEnabled", value).apply() }
    override fun myLocationEnabled(value: Boolean) { prefs.edit().putBoolean("myLocationEnabled", value).apply() }
    override fun updateShowNotification(value: Boolean) { prefs.edit().putBoolean("updateShowNotification", value).apply() }
    override fun featuresPreferredLanguage(value: Int) { prefs.edit().putInt("featuresPreferredLanguage", value).apply() }
    override fun lastRevisionId(value: Long) { prefs.edit().putLong("lastRevisionId", value).apply() }
    override fun lastRevisionPublishedAt(value: String?) { prefs.edit().putString("lastRevisionPublishedAt", value).apply() }
    override fun debugNetworkLogEnabled(value: Boolean) { prefs.edit().putBoolean("debugNetworkLogEnabled", value).apply() }
    override fun showPastEvents(value: Boolean) { prefs.edit().putBoolean("showPastEvents", value).apply() }
    override fun featuresOpeningHours(value: Boolean) { prefs.edit().putBoolean("featuresOpeningHours", value).apply() }
    override fun updateVibrate(value: Boolean) { prefs.edit().putBoolean("updateVibrate", value).apply() }
    /**
     * Writing null removes the key, after which the getter returns an empty string rather than
     * null.
     */
    override fun fcmToken(value: String?) { prefs.edit().putString("fcmToken", value).apply() }
    override fun featuresEnglish(value: Boolean) { prefs.edit().putBoolean("featuresEnglish", value).apply() }
    override fun lastUsedVersion(value: Int) { prefs.edit().putInt("lastUsedVersion", value).apply() }
    override fun featuresSetlistUrl(value: Boolean) { prefs.edit().putBoolean("featuresSetlistUrl", value).apply() }
    override fun featuresYoutubeUrl(value: Boolean) { prefs.edit().putBoolean("featuresYoutubeUrl", value).apply() }
    override fun clientToken(value: String?) { prefs.edit().putString("clientToken", value).apply() }
    override fun lastRevisionDescCs(value: String?) { prefs.edit().putString("lastRevisionDescCs", value).apply() }
    override fun debugFakeTimeEnabled(value: Boolean) { prefs.edit().putBoolean("debugFakeTimeEnabled", value).apply() }
    override fun rootPlaceId(value: Long) { prefs.edit().putLong("rootPlaceId", value).apply() }
    override fun isSpecialQuestionnaire(value: Boolean) { prefs.edit().putBoolean("isSpecialQuestionnaire", value).apply() }
    override fun debugFakeTime(value: Long) { prefs.edit().putLong("debugFakeTime", value).apply() }
    override fun featuresCzech(value: Boolean) { prefs.edit().putBoolean("featuresCzech", value).apply() }
    override fun isFirstRun(value: Boolean) { prefs.edit().putBoolean("isFirstRun", value).apply() }
    override fun initializedVersion(value: Int) { prefs.edit().putInt("initializedVersion",value).apply() }
    override fun questionnaireVisited(value: Boolean) { prefs.edit().putBoolean("questionnaireVisited", value).apply() }
    override fun debugNetworkLogBodyEnabled(value: Boolean) { prefs.edit().putBoolean("debugNetworkLogBodyEnabled", value).apply() }
    override fun locationPermissionDontShow(value: Boolean) { prefs.edit().putBoolean("locationPermissionDontShow", value).apply() }
    override fun debugLogNonFatals(value: Boolean) { prefs.edit().putBoolean("debugLogNonFatals", value).apply() }
    override fun featuresInitialized(value: Boolean) { prefs.edit().putBoolean("featuresInitialized", value).apply() }

    /**
     * Resolves the resource id to its text and matches it against the key names, so that text must
     * equal a key exactly; for example, a resource whose text is "isFirstRun", read from an empty
     * file, yields true. The cast to V is unchecked, so asking for the wrong type fails where the
     * caller uses the result, not here, and a name matching none of the thirty keys throws
     * UnknownKeyException.
     */
    override fun <V:Any?> getValue(context: Context, keyRes: Int): V {
        // An id missing from the resources throws Resources.NotFoundException; the text comes from
        // the context's current configuration, so it must read the same in every configuration for
        // the match to hold.
        val name: String = context.getString(keyRes)
        return when (name) {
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
            else -> throw SharedPreferenceActions.UnknownKeyException(name)
        }
    }

    /**
     * Uses the same lookup as getValue but casts the value to the key's declared type before
     * calling the setter, so a mismatch throws here and nothing is written; for example, 5 passed
     * as an Int for rootPlaceId fails the Long cast, while 5L is stored. A null value gets through
     * only for the four String? keys, where it removes the key; for any other key the cast throws.
     */
    override fun <V : Any?> setValue(context: Context, keyRes: Int, value: V) {
        val name: String = context.getString(keyRes)
        // An unknown name throws UnknownKeyException before the file is touched.
        when (name) {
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
            else -> throw SharedPreferenceActions.UnknownKeyException(name)
        }
    }
}
