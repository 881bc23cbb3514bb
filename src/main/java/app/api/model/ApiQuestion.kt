/*
 * Holds one question parsed from JSON, with its answer choices nested as ApiQuestionOption objects
 * in questionOptions.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

/**
 * A missing questionOptions key leaves an empty list rather than null.
 */
data class ApiQuestion(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("questionSetId")
    val questionSetId: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("questionOptions")
    val questionOptions: List<ApiQuestionOption> = emptyList(),
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("isRequired")
    val isRequired: Boolean = false,
)
