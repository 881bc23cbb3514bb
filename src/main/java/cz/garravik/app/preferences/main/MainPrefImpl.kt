/*
 * Backs MainPref with one private SharedPreferences file. Each getter becomes a typed read with a
 * fixed default, and each setter becomes a one-key edit applied asynchronously. The class also
 * implements esperandro's SharedPreferenceActions, which adds untyped access: getValue and
 * setValue turn a string resource into a key name and dispatch to the matching typed accessor, so
 * the resource text must equal the key exactly. Bulk operations either clear the whole file or
 * only the declared keys, and initDefaults writes current values or defaults to disk in one
 * synchronous commit.
 */
package cz.garravik.app.preferences.main

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import de.devland.esperandro.SharedPreferenceActions

/**
 * Keeps no state besides the SharedPreferences handle. The context is used only in the constructor
 * and is not stored. Every read goes to the platform store, so it sees writes made through any
 * other handle to the same file.
 */
class `MainPref$$Impl`(context: Context) : MainPref, SharedPreferenceActions {
    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is private to this app; the fixed file name is
     * what links stored values across launches, so changing it leaves earlier settings unread.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences("cz.upol.dod.garravik_main_preferences", 0)

    /**
     * Removes every entry in the file, including keys not declared in MainPref, and applies
     * asynchronously; afterwards each getter returns its default.
     */
    override fun clearAll() = preferences.edit().clear().apply()

    /**
     * Removes only the keys declared in MainPref and leaves any other entries in the same file;
     * afterwards isFirstRun() reads true again and rootPlaceId() reads 0. The KTX edit block
     * applies rather than commits, yet in-memory reads see the removal at once.
     */
    override fun clearPreferences() {
        preferences.edit {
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
        }
    }

    /**
     * Getter and setter for clientToken
     */
    override fun clientToken(): String? = preferences.getString("clientToken", null)

    /**
     * Passing null makes putString remove the key, so the getter falls back to its null default;
     * the same holds for the other nullable string setters.
     */
    override fun clientToken(value: String?) = preferences.edit().putString("clientToken", value).apply()

    /**
     * Getter and setter for debugFakeTime
     */
    override fun debugFakeTime(): Long = preferences.getLong("debugFakeTime", -1)

    /**
     * As with every setter here, apply() updates the in-memory map at once and writes to disk in
     * the background, so a following getter sees the value before it is persisted. This key and
     * debugFakeTimeEnabled are separate writes, and nothing here ties one to the other.
     */
    override fun debugFakeTime(value: Long) = preferences.edit().putLong("debugFakeTime", value).apply()

    /**
     * Getter and setter for debugFakeTimeEnabled
     */
    override fun debugFakeTimeEnabled(): Boolean = preferences.getBoolean("debugFakeTimeEnabled", false)

    override fun debugFakeTimeEnabled(value: Boolean) {
        preferences.edit().putBoolean("debugFakeTimeEnabled", value).apply()
    }

    /**
     * Getter and setter for debugLogNonFatals
     */
    override fun debugLogNonFatals(): Boolean = preferences.getBoolean("debugLogNonFatals", false)

    override fun debugLogNonFatals(value: Boolean) {
        preferences.edit().putBoolean("debugLogNonFatals", value).apply()
    }

    /**
     * Getter and setter for debugMainLogEnabled
     */
    override fun debugMainLogEnabled(): Boolean = preferences.getBoolean("debugMainLogEnabled", false)

    override fun debugMainLogEnabled(value: Boolean) {
        preferences.edit().putBoolean("debugMainLogEnabled", value).apply()
    }

    /**
     * Getter and setter for debugModeEnabled
     */
    override fun debugModeEnabled(): Boolean = preferences.getBoolean("debugModeEnabled", false)

    override fun debugModeEnabled(value: Boolean) {
        preferences.edit().putBoolean("debugModeEnabled", value).apply()
    }

    /**
     * Getter and setter for debugNetworkLogBodyEnabled
     */
    override fun debugNetworkLogBodyEnabled(): Boolean = preferences.getBoolean("debugNetworkLogBodyEnabled", false)

    /**
     * Stored independently of debugNetworkLogEnabled; nothing in this class turns the body flag
     * off when the main network flag is false.
     */
    override fun debugNetworkLogBodyEnabled(value: Boolean) {
        preferences.edit().putBoolean("debugNetworkLogBodyEnabled", value).apply()
    }

    /**
     * Getter and setter for debugNetworkLogEnabled
     */
    override fun debugNetworkLogEnabled(): Boolean = preferences.getBoolean("debugNetworkLogEnabled", false)

    override fun debugNetworkLogEnabled(value: Boolean) {
        preferences.edit().putBoolean("debugNetworkLogEnabled", value).apply()
    }

    /**
     * Getter and setter for fcmToken
     */
    override fun fcmToken(): String = preferences.getString("fcmToken", "")!!

    /**
     * A null value removes the key, and the getter then returns its non-null default. The getter's
     * `!!` does not throw on an absent key because getString hands back that default, which lets
     * the getter narrow the interface's String? to String.
     */
    override fun fcmToken(value: String?) {
        preferences.edit().putString("fcmToken", value).apply()
    }

    /**
     * Getter and setter for featuresCzech
     */
    override fun featuresCzech(): Boolean = preferences.getBoolean("featuresCzech", false)

    override fun featuresCzech(value: Boolean) {
        preferences.edit().putBoolean("featuresCzech", value).apply()
    }

    /**
     * Getter and setter for featuresEnglish
     */
    override fun featuresEnglish(): Boolean = preferences.getBoolean("featuresEnglish", false)

    override fun featuresEnglish(value: Boolean) {
        preferences.edit().putBoolean("featuresEnglish", value).apply()
    }

    /**
     * Getter and setter for featuresInitialized
     */
    override fun featuresInitialized(): Boolean = preferences.getBoolean("featuresInitialized", false)

    override fun featuresInitialized(value: Boolean) {
        preferences.edit().putBoolean("featuresInitialized", value).apply()
    }

    /**
     * Getter and setter for featuresOpeningHours
     */
    override fun featuresOpeningHours(): Boolean = preferences.getBoolean("featuresOpeningHours", false)

    override fun featuresOpeningHours(value: Boolean) {
        preferences.edit().putBoolean("featuresOpeningHours", value).apply()
    }

    /**
     * Getter and setter for featuresPreferredLanguage
     */
    override fun featuresPreferredLanguage(): Int = preferences.getInt("featuresPreferredLanguage", -1)

    /**
     * Any Int is stored as given, with no range check; an unset key reads -1.
     */
    override fun featuresPreferredLanguage(value: Int) {
        preferences.edit().putInt("featuresPreferredLanguage", value).apply()
    }

    /**
     * Getter and setter for featuresSetlistUrl
     */
    override fun featuresSetlistUrl(): Boolean = preferences.getBoolean("featuresSetlistUrl", false)

    override fun featuresSetlistUrl(value: Boolean) {
        preferences.edit().putBoolean("featuresSetlistUrl", value).apply()
    }

    /**
     * Getter and setter for featuresYoutubeUrl
     */
    override fun featuresYoutubeUrl(): Boolean = preferences.getBoolean("featuresYoutubeUrl", false)

    override fun featuresYoutubeUrl(value: Boolean) {
        preferences.edit().putBoolean("featuresYoutubeUrl", value).apply()
    }

    /**
     * Exposes the raw SharedPreferences, so callers can write keys or types that bypass the typed
     * accessors and their defaults.
     */
    override fun get() = preferences

    /**
     * Reports whether the key is physically stored, not whether its getter returns a non-default
     * value. A key never written reads its default yet reports false until a setter or
     * initDefaults stores it.
     */
    override operator fun contains(key: String) = preferences.contains(key)

    /**
     * Resolves the resource id to its text and dispatches on it, so a resource whose value differs
     * from the key spelling throws UnknownKeyException. The `as V` cast is unchecked because V is
     * erased: returning a Boolean where the caller asked for Int fails with ClassCastException
     * only where the caller uses the result. Numbers and booleans arrive boxed, and nullable
     * strings can come back null, e.g. lastRevisionDescCs before any write.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(SharedPreferenceActions.UnknownKeyException::class)
    override fun <V> getValue(context: Context, res: Int): V = when(val key = context.getString(res)) {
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

    // Writes every current value (or its default) back and commits synchronously
    override fun initDefaults() = preferences.edit(commit = true) {
        // Each getter runs before the commit, while the editor's pending puts are still invisible
        // to reads, so it returns the stored value or its default. Afterwards every Boolean, Int
        // and Long key exists on disk, and contains() reports true for it. commit = true blocks
        // the calling thread until the write finishes. Once a default is stored, changing that
        // getter's default later no longer affects this key.
        putBoolean("debugModeEnabled", debugModeEnabled())
        putBoolean("debugMainLogEnabled", debugMainLogEnabled())
        putBoolean("myLocationEnabled", myLocationEnabled())
        putBoolean("updateShowNotification", updateShowNotification())
        putInt("featuresPreferredLanguage", featuresPreferredLanguage())
        putLong("lastRevisionId", lastRevisionId())
        // putString with null acts as a remove, so an unset nullable string such as this one stays
        // absent instead of being stored.
        putString("lastRevisionPublishedAt", lastRevisionPublishedAt())
        putBoolean("debugNetworkLogEnabled", debugNetworkLogEnabled())
        putBoolean("showPastEvents", showPastEvents())
        putBoolean("featuresOpeningHours", featuresOpeningHours())
        putBoolean("updateVibrate", updateVibrate())
        // fcmToken's getter is non-null, so unlike clientToken and the lastRevision strings this
        // key ends up stored after the commit.
        putString("fcmToken", fcmToken())
        putBoolean("featuresEnglish", featuresEnglish())
        putInt("lastUsedVersion", lastUsedVersion())
        putBoolean("featuresSetlistUrl", featuresSetlistUrl())
        putBoolean("featuresYoutubeUrl", featuresYoutubeUrl())
        putString("clientToken", clientToken())
        putString("lastRevisionDescCs", lastRevisionDescCs())
        putBoolean("debugFakeTimeEnabled", debugFakeTimeEnabled())
        // A fresh store gets 0 here, not -1 as for the other Long and Int keys.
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
    }

    /**
     * Getter and setter for initializedVersion
     */
    override fun initializedVersion(): Int = preferences.getInt("initializedVersion", -1)

    override fun initializedVersion(value: Int) {
        preferences.edit().putInt("initializedVersion", value).apply()
    }

    /**
     * Getter and setter for isFirstRun
     */
    override fun isFirstRun(): Boolean = preferences.getBoolean("isFirstRun", true)

    /**
     * Because the getter defaults to true, callers must write false explicitly to record that the
     * first run happened. remove("isFirstRun"), clearPreferences or clearAll makes it read true
     * again.
     */
    override fun isFirstRun(value: Boolean) {
        preferences.edit().putBoolean("isFirstRun", value).apply()
    }

    /**
     * Getter and setter for isSpecialQuestionnaire
     */
    override fun isSpecialQuestionnaire(): Boolean = preferences.getBoolean("isSpecialQuestionnaire", false)

    override fun isSpecialQuestionnaire(value: Boolean) {
        preferences.edit().putBoolean("isSpecialQuestionnaire", value).apply()
    }

    /**
     * Getter and setter for lastRevisionDescCs
     */
    override fun lastRevisionDescCs(): String? = preferences.getString("lastRevisionDescCs", null)

    override fun lastRevisionDescCs(value: String?) = preferences.edit().putString("lastRevisionDescCs", value).apply()

    /**
     * Getter and setter for lastRevisionId
     */
    override fun lastRevisionId(): Long = preferences.getLong("lastRevisionId", -1)

    /**
     * The id, description and publish-time keys are written by separate apply() calls, so they are
     * not updated together; a read between calls can see a new id beside an old description.
     */
    override fun lastRevisionId(value: Long) = preferences.edit().putLong("lastRevisionId", value).apply()

    /**
     * Getter and setter for lastRevisionPublishedAt
     */
    override fun lastRevisionPublishedAt(): String? = preferences.getString("lastRevisionPublishedAt", null)

    override fun lastRevisionPublishedAt(value: String?) = preferences.edit().putString("lastRevisionPublishedAt", value).apply()

    /**
     * Getter and setter for lastUsedVersion
     */
    override fun lastUsedVersion(): Int = preferences.getInt("lastUsedVersion", -1)

    /**
     * Reads -1 until first written, like initializedVersion.
     */
    override fun lastUsedVersion(value: Int) = preferences.edit().putInt("lastUsedVersion", value).apply()

    /**
     * Getter and setter for locationPermissionDontShow
     */
    override fun locationPermissionDontShow(): Boolean = preferences.getBoolean("locationPermissionDontShow", false)

    override fun locationPermissionDontShow(value: Boolean) {
        preferences.edit().putBoolean("locationPermissionDontShow", value).apply()
    }

    /**
     * Getter and setter for myLocationEnabled
     */
    override fun myLocationEnabled(): Boolean = preferences.getBoolean("myLocationEnabled", false)

    override fun myLocationEnabled(value: Boolean) {
        preferences.edit().putBoolean("myLocationEnabled", value).apply()
    }

    /**
     * Getter and setter for questionnaireVisited
     */
    override fun questionnaireVisited(): Boolean = preferences.getBoolean("questionnaireVisited", false)

    override fun questionnaireVisited(value: Boolean) {
        preferences.edit().putBoolean("questionnaireVisited", value).apply()
    }

    /**
     * Forwards to the platform registration. SharedPreferences keeps listeners only weakly, so the
     * caller must hold its own strong reference, or callbacks can stop once the listener is
     * collected.
     */
    override fun registerOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        preferences.registerOnSharedPreferenceChangeListener(listener)

    /**
     * Accepts any key, declared or not, and applies asynchronously; a declared key's getter then
     * returns its default.
     */
    override fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * Getter and setter for rootPlaceId
     */
    override fun rootPlaceId(): Long = preferences.getLong("rootPlaceId", 0)

    override fun rootPlaceId(value: Long) {
        preferences.edit().putLong("rootPlaceId", value).apply()
    }

    /**
     * Mirrors getValue: the resource text selects the typed setter, and the checked cast must
     * match that setter's type exactly. Passing 5 (a boxed Int) for rootPlaceId throws
     * ClassCastException instead of widening to Long. A null value throws for Boolean, Int and
     * Long keys, while clientToken, lastRevisionDescCs and lastRevisionPublishedAt accept null and
     * remove the key.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(SharedPreferenceActions.UnknownKeyException::class)
    override fun<V> setValue(context: Context, res: Int, value: V) {
        // A name with no branch throws UnknownKeyException, so a new preference needs matching
        // entries here, in getValue, in clearPreferences and in initDefaults, or these paths will
        // reject or skip it.
        when(val key = context.getString(res)) {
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
            "fcmToken" -> fcmToken(value as String)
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
     * Getter and setter for showPastEvents
     */
    override fun showPastEvents(): Boolean = preferences.getBoolean("showPastEvents", false)

    override fun showPastEvents(value: Boolean) {
        preferences.edit().putBoolean("showPastEvents", value).apply()
    }

    /**
     * Takes effect only for the same listener instance that was registered; any other instance
     * leaves registrations unchanged.
     */
    override fun unregisterOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        preferences.unregisterOnSharedPreferenceChangeListener(listener)

    /**
     * Getter and setter for updateShowNotification
     */
    override fun updateShowNotification(): Boolean = preferences.getBoolean("updateShowNotification", true)

    /**
     * Defaults to true when unset, as does updateVibrate, so removing either key makes it read
     * true again rather than false.
     */
    override fun updateShowNotification(value: Boolean) {
        preferences.edit().putBoolean("updateShowNotification", value).apply()
    }

    /**
     * Getter and setter for updateVibrate
     */
    override fun updateVibrate(): Boolean = preferences.getBoolean("updateVibrate", true)

    override fun updateVibrate(value: Boolean) {
        preferences.edit().putBoolean("updateVibrate", value).apply()
    }
}
