/*
 * Lets Room store date4j DateTime values as epoch milliseconds, converting in both directions
 * through the same TimeUtils.tzLocal zone.
 */
package app.articles.converter

import androidx.room.TypeConverter
import app.config.TimeUtils
import hirondelle.date4j.DateTime

/**
 * Converters for date-time values.
 */
class DateConverter {

    @TypeConverter
    fun toDateTime(dateInMillis: Long): DateTime {
        return DateTime.forInstant(dateInMillis, TimeUtils.tzLocal)
    }

    @TypeConverter
    fun toMillis(dateTime: DateTime): Long {
        return dateTime.getMilliseconds(TimeUtils.tzLocal)
    }
}
