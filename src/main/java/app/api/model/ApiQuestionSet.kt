/*
 * Holds one question set parsed from JSON, whose questions nest ApiQuestion objects that each nest
 * their own ApiQuestionOption list.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * The three text fields stay null when absent, while isPublished and isEnabled default to false,
 * so a set lacking those keys reads as unpublished and disabled.
 */
data class ApiQuestionSet(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("questionSetTypeId")
    val questionSetTypeId: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("openingText")
    val openingText: String? = null,
    @SerializedName("closingText")
    val closingText: String? = null,
    @SerializedName("thanksText")
    val thanksText: String? = null,
    @SerializedName("questions")
    val questions: List<ApiQuestion> = emptyList(),
    @SerializedName("isPublished")
    val isPublished: Boolean = false,
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("updatedAt")
    val updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,
)
