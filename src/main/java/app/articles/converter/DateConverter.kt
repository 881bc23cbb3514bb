package app.articles.converter

import androidx.room.TypeConverter
import app.main.core.config.TimeUtils

/**
 * Converters for date-time values.
 */
class DateConverter {

    /**
     * Both directions use TimeUtils.tzLocal, so stored millis round-trip consistently.
     */
    @TypeConverter
    fun toDateTime(dateInMillis: Long): t.a.a {
        return t.a.a.n(dateInMillis, TimeUtils.tzLocal)
    }

    @TypeConverter
    fun toMillis(dateTime: t.a.a): Long {
        return dateTime.s(TimeUtils.tzLocal)
    }
}
