/*
 * Retrofit interface that POSTs a questionnaire submission as a JSON body, relative to the
 * configured base URL, and returns the raw Response.
 */
package app.questionnaire.network

import app.questionnaire.answer.QuestionnaireAnswerResponse
import app.questionnaire.model.QuestionnaireAnswerRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface QuestionnaireNetworkService {

  @POST("api/internal/questionnaire")
  suspend fun submitQuestionnaire(
    @Body request: QuestionnaireAnswerRequest
  ): Response<QuestionnaireAnswerResponse>
}
