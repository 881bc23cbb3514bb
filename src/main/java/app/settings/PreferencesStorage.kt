/*
 * Backs the app settings with a preferences object that Esperandro builds from the injected
 * MainPref class, and forwards each property's get and set to the matching accessor. The setters
 * for fake time, the fake-time toggle and the past-events flag store the value and then dispatch
 * on the events bus. Setting the root place id dispatches on the root place category bus, so
 * listeners can reload. Both buses are field-injected, so they must be set before any of those
 * setters runs. The publish date is stored as an ISO string and parsed back on read, while the
 * first-tab flag lives only in memory.
 */
package app.settings

import android.content.Context
import cz.garravik.app.preferences.main.MainPref
import de.devland.esperandro.Esperandro
import de.devland.esperandro.SharedPreferenceActions
import app.config.DateFormats
import app.events.bus.UpdatedEventsBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import hirondelle.date4j.DateTime
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * The clazz argument selects the MainPref interface that Esperandro builds an implementation for,
 * using the given context.
 */
class PreferencesStorage @Inject constructor(
        private val context: Context,
        clazz: KClass<out MainPref>
) : PreferencesSource {

    /**
     * Filled in by field injection after construction, so reading it earlier, as in rootPlaceId's
     * setter, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus

    @Inject
    lateinit var updatedEventsBus: UpdatedEventsBus

    /**
     * Created once at construction, and every property below reads and writes through this single
     * instance.
     */
    private val preferences: MainPref = Esperandro.getPreferences(clazz.java, context)

    override var isDebugMainLogEnabled: Boolean
        get() = preferences.debugMainLogEnabled()
        set(value) {
            preferences.debugMainLogEnabled(value)
        }

    override var isDebugLogNonFatals: Boolean
        get() = preferences.debugLogNonFatals()
        set(value) {
            preferences.debugLogNonFatals(value)
        }

    override var isDebugNetworkLogEnabled: Boolean
        get() = preferences.debugNetworkLogEnabled()
        set(value) {
            preferences.debugNetworkLogEnabled(value)
        }

    override var isDebugNetworkLogBodyEnabled: Boolean
        get() = preferences.debugNetworkLogBodyEnabled()
        set(value) {
            preferences.debugNetworkLogBodyEnabled(value)
        }

    override var isDebugFakeTimeEnabled: Boolean
        get() = preferences.debugFakeTimeEnabled()
        set(value) {
            // The value is stored before the dispatch, so listeners that reload events read the
            // new setting.
            preferences.debugFakeTimeEnabled(value)
            // invalidate list of events
            updatedEventsBus.dispatch()
        }

    override var debugFakeTime: Long
        get() = preferences.debugFakeTime()
        set(value) {
            preferences.debugFakeTime(value)
            // invalidate list of events
            updatedEventsBus.dispatch()
        }

    override var clientToken: String?
        get() = preferences.clientToken()
        set(value) {
            preferences.clientToken(value)
        }

    override var rootPlaceId: Long
        get() = preferences.rootPlaceId()
        set(value) {
            // The bus fires on every set, even when the id equals the one already stored.
            preferences.rootPlaceId(value)
            updatedRootPlaceCategoryBus.dispatch()
        }

    override var isDebugModeEnabled: Boolean
        get() = preferences.debugModeEnabled()
        set(value) {
            preferences.debugModeEnabled(value)
        }
    override var isSpecialQuestionnaire: Boolean
        get() = preferences.isSpecialQuestionnaire()
        set(value) {
            preferences.isSpecialQuestionnaire(value)
        }

    override var myLocationEnabled: Boolean
        get() = preferences.myLocationEnabled()
        set(value) {
            preferences.myLocationEnabled(value)
        }

    override var showPastEvents: Boolean
        get() = preferences.showPastEvents()
        set(value) {
            preferences.showPastEvents(value)
            updatedEventsBus.dispatch()
        }

    override var lastRevisionDescCs: String?
        get() = preferences.lastRevisionDescCs()
        set(value) {
            preferences.lastRevisionDescCs(value)
        }

    override var lastRevisionId: Long
        get() = preferences.lastRevisionId()
        set(value) {
            preferences.lastRevisionId(value)
        }

    override var lastRevisionPublishedAt: DateTime?
        get() = preferences.lastRevisionPublishedAt()?.let { DateTime(it) }
        set(value) {
            // Null clears the stored string, so the getter returns null instead of parsing
            // anything.
            if (value == null) {
                preferences.lastRevisionPublishedAt(null)
            } else {
                // The getter parses this string back with DateTime's String constructor, so the
                // write format and that parse must agree.
                preferences.lastRevisionPublishedAt(value.format(DateFormats.isoFormat))
            }
        }

    override var fcmToken: String?
        get() = preferences.fcmToken()
        set(value) {
            preferences.fcmToken(value)
        }

    override var updateShowNotification: Boolean
        get() = preferences.updateShowNotification()
        set(value) {
            preferences.updateShowNotification(value)
        }

    override var updateVibrate: Boolean
        get() = preferences.updateVibrate()
        set(value) {
            preferences.updateVibrate(value)
        }

    override var isFirstRun: Boolean
        get() = preferences.isFirstRun()
        set(value) {
            preferences.isFirstRun(value)
        }

    /** Held for this run of the app only. */
    override var shouldSelectFirstTab = false

    /**
     * Read-only here; nothing in this class writes the visited flag.
     */
    override val isQuestionnaireVisited: Boolean
        get() = preferences.questionnaireVisited()

    override var lastUsedVersion: Int
        get() = preferences.lastUsedVersion()
        set(value) {
            preferences.lastUsedVersion(value)
        }

    override var initializedVersion: Int
        get() = preferences.initializedVersion()
        set(value) {
            preferences.initializedVersion(value)
        }

    /**
     * The generated preferences object also implements SharedPreferenceActions. clearAll wipes the
     * stored values but leaves the in-memory shouldSelectFirstTab as it is.
     */
    override fun clearPreferences() {
        (preferences as SharedPreferenceActions).clearAll()
    }
}
