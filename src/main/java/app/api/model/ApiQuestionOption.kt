/*
 * Holds one answer choice of an ApiQuestion, parsed from JSON with each key mapped by
 * @SerializedName to the same-named property.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class ApiQuestionOption(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("questionId")
    val questionId: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("isExtraInput")
    val isExtraInput: Boolean = false,
    @SerializedName("order")
    val order: Int = 0,
)
