/*
 * Holds one event tag keyed by id; unlike events, a tag defaults to visible, so an absent
 * isVisible key reads as true.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

data class ApiEventTag(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("isVisible")
    var isVisible: Boolean = true,

    @SerializedName("isDeleted")
    var isDeleted: Boolean = false,

    @SerializedName("updatedAt")
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00")
)
