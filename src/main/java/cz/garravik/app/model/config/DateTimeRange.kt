package cz.garravik.app.model.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime as Timestamp

/**
 * Kept from code shrinking so Gson can fill fields by reflection.
 */
@Keep
data class DateTimeRange(
    @field:SerializedName("from")
    var from: Timestamp,

    @field:SerializedName("to")
    var to: Timestamp
)
