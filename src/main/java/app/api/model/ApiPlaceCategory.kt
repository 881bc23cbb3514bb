/*
 * Holds one place category parsed from JSON; no field has @SerializedName, so Gson matches each
 * key to the bare property name.
 */
package app.api.model

import hirondelle.date4j.DateTime

/**
 * Unlike ApiPlace, isVisible defaults to false here and images to null rather than an empty list.
 */
data class ApiPlaceCategory(
    val id: Long = 0L,
    val title: String = "",
    val description: String? = null,
    val order: Int = 0,
    val parentId: Long = 0L,
    val images: List<ApiImage>? = null,
    val isVisible: Boolean = false,
    val isDeleted: Boolean = false,
    val updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    val color: String? = null,
    val descriptionExtra: String? = null,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val customUrl: String? = null,
    val customScript: String? = null,
)
