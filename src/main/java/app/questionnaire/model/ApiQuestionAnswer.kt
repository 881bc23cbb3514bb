/*
 * Holds one answer in a questionnaire submission: a question id with optional free text and
 * optional selected option ids.
 */
package app.questionnaire.model

import com.google.gson.annotations.SerializedName

data class ApiQuestionAnswer(
  @SerializedName("questionId")
  var questionId: Int = 0,
  @SerializedName("textAnswer")
  var textAnswer: String? = null,
  @SerializedName("questionOptionIds")
  var questionOptionIds: List<Int>? = null
)
