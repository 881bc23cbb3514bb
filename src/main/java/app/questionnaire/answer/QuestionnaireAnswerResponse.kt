/*
 * Models a reply to a questionnaire answer as a code, an error flag and a message.
 */
package app.questionnaire.answer

import com.google.gson.annotations.SerializedName

data class QuestionnaireAnswerResponse(

	@SerializedName("code")
	var code: Int = 0,

	@SerializedName("isError")
	var isError: Boolean = false,

	@SerializedName("message")
	var message: String = ""
)
