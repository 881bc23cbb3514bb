/*
 * Holds one text entry parsed from JSON, with each key mapped by @SerializedName to the same-named
 * property.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * content and color stay null when absent, while title falls back to an empty string; parentId and
 * order default to 0, and showInList defaults to false.
 */
data class ApiText(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("images")
    val images: List<ApiImage> = emptyList(),
    @SerializedName("parentId")
    val parentId: Int = 0,
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("showInList")
    val showInList: Boolean = false,
    @SerializedName("updatedAt")
    val updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,
)
