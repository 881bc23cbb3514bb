/*
 * Holds date4j format patterns and answers time questions about an event against one clock,
 * getCurrentRevision. That method fetches the settings through the app component on each call and
 * returns either the debug fake instant or the real now in the event's zone.
 */
package app.config

import android.content.Context
import app.events.list.EventListItem
import cz.garravik.app.App
import hirondelle.date4j.DateTime
import java.util.TimeZone

/**
 * Date formats (date4j DateTime.format patterns), the event's time zone and the app's "now".
 */
object DateFormats {
    /** How a date is stored as text, in the form DateTime(String) reads back. */
    const val isoFormat = "YYYY-MM-DD hh:mm:ss"
    const val dateFormat = "D. M. YYYY"
    const val dateTimeFormat = "D. M. YYYY hh:mm"

    /** The zone of the event's dates. */
    val pragueZone: TimeZone = TimeZone.getTimeZone("Europe/Prague")

    /** Now, or the debug fake time when it is on, in the event's zone. */
    fun getCurrentRevision(context: Context): DateTime {
        val settings = App.component.preferencesSourceProvider.get()
        // debugFakeTime is passed as epoch milliseconds, the unit DateTime.forInstant takes.
        return if (settings.isDebugFakeTimeEnabled) DateTime.forInstant(settings.debugFakeTime, pragueZone) else DateTime.now(pragueZone)
    }

    /** The event starts today. */
    fun isOngoing(item: EventListItem, context: Context) = item.startAt.isSameDayAs(getCurrentRevision(context))

    /** The event is running now. */
    fun isWithinRange(item: EventListItem, context: Context) =
        getCurrentRevision(context).let { item.startAt.lteq(it) && it.lt(item.endAt) }

    /**
     * Only the start is compared, so unlike isWithinRange, which turns false at endAt itself, this
     * stays true after the event ends.
     */
    fun hasStarted(item: EventListItem, context: Context) = item.startAt.lteq(getCurrentRevision(context))
}
