/*
 * Holds one question set type parsed from JSON; isEnabled and isDeleted default to false, and
 * updatedAt defaults to the same fixed date as ApiQuestionSet.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

data class ApiQuestionSetType(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("updatedAt")
    val updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,
)
