package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * Absent keys keep these defaults. updatedAt and dateTimeAt fall back to DateTime("1970-01-01 00:00:00").
 * Only source and webUrl are nullable, and a missing article counts as visible.
 */
data class ApiArticle(

	@SerializedName("id")
	var id: Long = 0,

	@SerializedName("title")
	var title: String = "",

	@SerializedName("content")
	var content: String = "",

	@SerializedName("author")
	var author: String = "",

	@SerializedName("categoryId")
	var categoryId: Long = 0,

	@SerializedName("imageUrl")
	var imageUrl: String = "",

	@SerializedName("images")
	var images: List<ApiImage> = emptyList(),

	@SerializedName("isImportant")
	var isImportant: Boolean = false,

	@SerializedName("isVisible")
	var isVisible: Boolean = true,

	@SerializedName("updatedAt")
	var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),

	@SerializedName("dateTimeAt")
	var dateTimeAt: DateTime = DateTime("1970-01-01 00:00:00"),

	@SerializedName("approveState")
	var approveState: Int = 0,

	@SerializedName("isDeleted")
	var isDeleted: Boolean = false,

	@SerializedName("source")
	var source: String? = null,

	@SerializedName("webUrl")
	var webUrl: String? = null,


	)
