/*
 * Groups parsed question set types and question sets; a missing key leaves that list empty.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class ApiQuestionnaire(
    @SerializedName("questionSetTypes")
    val questionSetTypes: List<ApiQuestionSetType> = emptyList(),
    @SerializedName("questionSets")
    val questionSets: List<ApiQuestionSet> = emptyList(),
)
