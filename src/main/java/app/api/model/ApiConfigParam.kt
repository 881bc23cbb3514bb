/*
 * Models one configuration entry from JSON as a key with its data string, plus an update time and
 * a deletion flag.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

data class ApiConfigParam(

	@SerializedName("id")
	var id: Int = 0,

	@SerializedName("key")
	var key: String = "",

	@SerializedName("data")
	var data: String = "",

	@SerializedName("updatedAt")
	var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),

	@SerializedName("isDeleted")
	var isDeleted: Boolean = false,
)
