/*
 * Holds one organization with its name, optional description, links and images, plus the
 * isVisible, isDeleted and updatedAt fields that events and tags also carry.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * Both url and customUrl are nullable, so either may be absent in the payload.
 */
data class ApiOrganization(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("name")
    var name: String = "",

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("images")
    var images: List<ApiImage> = listOf(),

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("customUrl")
    var customUrl: String? = null,

    @SerializedName("isVisible")
    var isVisible: Boolean = true,

    @SerializedName("isDeleted")
    var isDeleted: Boolean = false,

    @SerializedName("updatedAt")
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00")
)
