/*
 * Request body for a questionnaire submission, which groups the answers under one question set id.
 */
package app.questionnaire.model

import com.google.gson.annotations.SerializedName

data class QuestionnaireAnswerRequest(
  @SerializedName("questionSetId")
  var questionSetId: Int = 0,
  @SerializedName("questionAnswers")
  var questionAnswers: List<ApiQuestionAnswer> = emptyList()
)
