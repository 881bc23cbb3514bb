/*
 * Holds one event as exchanged as JSON, with each property bound to its key by SerializedName and
 * every property given a default, so a missing key leaves a fixed value. Because every constructor
 * parameter has a default, Kotlin also generates a no-argument constructor that a reflective
 * deserializer can call.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * Three keys differ from their property names: categoryIdsArr fills categoryIds, tagsIdsArr fills
 * tagIds, and filesUrls stays a single nullable string rather than a list.
 */
data class ApiEvent(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("startAt")
    var startAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("endAt")
    var endAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("placeId")
    var placeId: Long = 0,

    @SerializedName("categoryIdsArr")
    var categoryIds: List<Long> = listOf(),

    @SerializedName("images")
    var images: List<ApiImage> = listOf(),

    @SerializedName("isVisible")
    var isVisible: Boolean = false,

    @SerializedName("updatedAt")
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("approveState")
    var approveState: Int = 0,

    @SerializedName("isDeleted")
    var isDeleted: Boolean = false,

    @SerializedName("organizationId")
    var organizationId: Int = 0,

    @SerializedName("isWholeDay")
    var isWholeDay: Boolean = false,

    @SerializedName("featuredLevel")
    var featuredLevel: Int = 0,

    @SerializedName("placeLocation")
    var placeLocation: String? = null,

    @SerializedName("tagsIdsArr")
    var tagIds: List<Long> = listOf(),

    @SerializedName("youtubeUrl")
    var youtubeUrl: String? = null,

    @SerializedName("embedUrl")
    var embedUrl: String? = null,

    @SerializedName("pdfUrl")
    var pdfUrl: String? = null,

    @SerializedName("filesUrls")
    var filesUrls: String? = null
)
