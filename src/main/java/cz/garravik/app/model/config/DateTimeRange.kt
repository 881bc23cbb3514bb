/*
 * Gson-filled pair of DateTime bounds read from the JSON keys "from" and "to", kept intact under
 * code shrinking.
 */
package cz.garravik.app.model.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

@Keep
data class DateTimeRange(
    @field:SerializedName("from")
    var from: DateTime,

    @field:SerializedName("to")
    var to: DateTime
)
