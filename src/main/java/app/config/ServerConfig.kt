/*
 * Holds the build's settings in one object: the server address and key, loaded once from a bundled
 * properties resource when the object is first used, plus constants that turn screens, filters and
 * data features on or off. The const values are inlined by the compiler into every caller. Each
 * tab section's flag is a bit value, so a section with several roles would carry their sum, e.g. 1
 * + 8 = 9 for a pinned events tab, while the questionnaire carries 0, none. Each tab factory
 * builds a new fragment per call. busStops is empty, so every lookup in it yields null.
 */
package app.config

import app.event.detail.EventsListFragment
import app.staticinfo.StaticInfoFragment
import app.questionnaire.QuestionnaireFragment
import android.os.Bundle
import app.map.check.view.PlacesMapCheckFragment
import app.ui.info_texts.view.InfoFragment
import cz.garravik.app.model.config.DateTimeRange
import cz.garravik.app.ui.main.MainPresenter
import hirondelle.date4j.DateTime
import cz.upol.dod.R
import java.util.Properties

/**
 * The app's server and build configuration. The server address and API key come from the build
 * settings `server.url` and `server.apiKey`, written into server.properties.
 */
object ServerConfig {
    /**
     * Declared before baseUrl and apiToken because an object's properties initialise in source
     * order, and placed below them it would still be null when they read it. When the resource is
     * absent, getResourceAsStream returns null and ?.use skips loading; otherwise use closes the
     * stream after load.
     */
    private val buildSettings = Properties().apply {
        ServerConfig::class.java.getResourceAsStream("/server.properties")?.use { load(it) }
    }

    /**
     * Read under the keys baseUrl and apiKey, and each falls back to an empty string when its key
     * is absent.
     */
    val baseUrl: String = buildSettings.getProperty("baseUrl", "")
    val apiToken: String = buildSettings.getProperty("apiKey", "")

    /** Debug builds seed the database from the bundled data.db; this build does not. */
    const val isDebugMode = false
    const val isLoggingEnabled = false

    /** Revision and publish time of the bundled data.db, used only with isDebugMode. */
    const val revisionId = -1L
    val lastSyncTime: String? = null

    /** The other event filter mode (eventFilterMode equal to it): every place is in the filter (PlaceMapper)
     * and the events list reads the places' filter. */
    const val placeFilterMode = 1
    /** The event filter mode of this build: eventFilterMode equals categoryFilterMode, so the events tab lists the
     * events of the event categories in the filter (an event once per such category), and its filter
     * item opens the filter dialog that chooses them. */
    const val categoryFilterMode = 2
    /**
     * Set by naming one of the two mode constants rather than a bare number, so code that compares
     * it with placeFilterMode or categoryFilterMode stays right if those numbers change.
     */
    const val eventFilterMode = categoryFilterMode
    /** The question set types the questionnaire tab loads: the usual one, and the special one of the debug setting. */
    const val usualQuestionSetTypeId = 1
    const val specialQuestionSetTypeId = 2

    /** The main screen's sections in bottom navigation order. Flags: 1 pinned (selected first, and
     * Back returns to it), 2 an info view that may consume Back, 4 the map (PENDING_PLACE_TO_SHOW
     * selects it), 8 the events, whose filter menu shows. The questionnaire is first, since
     * SHOW_QUESTIONNAIRE and shouldSelectFirstTab open tab 0. A factory gives null until its screen
     * is joined. */
    val tabList = listOf(
        MainPresenter.Section(R.string.questionnaire_tab_title, R.drawable.ic_tab_questionnaire, R.color.section_questionnaire, 0) { QuestionnaireFragment().apply { arguments = Bundle() } },
        MainPresenter.Section(R.string.info_tab_title, R.drawable.ic_tab_info, R.color.section_info, 2) { InfoFragment() },
        MainPresenter.Section(R.string.events_tab_title, R.drawable.ic_tab_events, R.color.section_events, 8) { EventsListFragment.newInstance() },
        MainPresenter.Section(R.string.map_tab_title, R.drawable.ic_tab_map, R.color.section_map, 4) { PlacesMapCheckFragment() },
        MainPresenter.Section(R.string.static_info_tab_title, R.drawable.ic_tab_static_info, R.color.section_static_info, 1) { StaticInfoFragment() }
    )
    /** The main screen's events section offers the event category filter. */
    const val hasEventsTab = true

    /** What the screens show: the about screen's author line, the events running at each place on
     * the map, place details in the event's next program, day separators and dividers in the event
     * rows, category colours, favourites. */
    const val showAuthorLine = true
    const val showEventsOnMap = true
    const val showNextProgramPlaceDetails = true
    const val showDaySeparators = true
    const val showRowDividers = true
    const val tintRowsWithCategoryColor = true
    const val favoritesEnabled = true

    /** What the detail screens show: the event's category label, its custom note, the map marker's
     * "tap" hint, the place category's colours. */
    const val showEventCategoryLabel = true
    const val showCustomNote = true
    const val showMarkerTapHint = true
    const val usePlaceCategoryColors = true
    /** Bus stops, by the place's Google id or its category id: the string resources of their titles
     * (toolbar, place header, description header, marker hint). This data set has none. */
    val busStops: Map<Any?, List<Int>> = emptyMap()

    /** The events list leaves out ended events (unless the settings show them) and colours each row
     * by its first category. A whole-day event whose place has no hours spans the school year. */
    const val filterEventsByTime = true
    const val useCategoryColors = true
    /**
     * Both strings use the pattern of DateFormats.isoFormat, which DateTime(String) reads, and the
     * end is the last second of its day, so that whole day lies inside the range.
     */
    val semesterRange = DateTimeRange(DateTime("2026-09-01 00:00:00"), DateTime("2027-06-30 23:59:59"))

    const val supportEmail = "podpora@example.org"
    /**
     * A fixed string rather than a string resource, so it is the same in every app language.
     */
    const val supportSubject = "Aplikace Den otevřených dveří"
    const val privacyUrl = "https://example.org/privacy"
}
