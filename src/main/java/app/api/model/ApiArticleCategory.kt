/*
 * Models one article category as Gson maps it from JSON by the SerializedName keys, with missing
 * keys keeping the constructor defaults.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * Only color is nullable, and images defaults to an empty list rather than null.
 */
data class ApiArticleCategory(

	@SerializedName("id")
	var id: Long = 0,

	@SerializedName("title")
	var title: String = "",

	@SerializedName("consumerFlags")
	var consumerFlags: Int = 0,

	@SerializedName("order")
	var order: Int = 0,

	@SerializedName("isVisible")
	var isVisible: Boolean = true,

	@SerializedName("isDeleted")
	var isDeleted: Boolean = false,

	@SerializedName("updatedAt")
	var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),

	@SerializedName("isImportant")
	var isImportant: Boolean = false,

	@SerializedName("color")
	var color: String? = null,

	@SerializedName("images")
	var images: List<ApiImage> = emptyList(),

	)
