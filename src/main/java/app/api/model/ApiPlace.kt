package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON; an explicit JSON null still overrides them. isVisible
 * defaults to true, and all three DateTime fields default to "1970-01-01 00:00:00".
 */
data class ApiPlace(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lon")
    val lon: Double = 0.0,
    @SerializedName("categoryId")
    val categoryId: Long = 0L,
    @SerializedName("images")
    val images: List<ApiImage> = emptyList(),
    @SerializedName("isVisible")
    val isVisible: Boolean = true,
    @SerializedName("updatedAt")
    val updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @SerializedName("orderInCategory")
    val orderInCategory: Int = 0,
    @SerializedName("approveState")
    val approveState: Int = 0,
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,
    @SerializedName("organizationId")
    val organizationId: Int = 0,
    @SerializedName("trafficInfo")
    val trafficInfo: String = "",
    @SerializedName("hasEventsFromTo")
    val hasEventsFromTo: Boolean = false,
    @SerializedName("eventsFrom")
    val eventsFrom: DateTime = DateTime("1970-01-01 00:00:00"),
    @SerializedName("eventsTo")
    val eventsTo: DateTime = DateTime("1970-01-01 00:00:00"),
    @SerializedName("embedUrl")
    val embedUrl: String? = null,
    @SerializedName("youtubeUrl")
    val youtubeUrl: String? = null,
)
