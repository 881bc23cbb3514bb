/*
 * Implements the questionnaire service by delegating to a Retrofit proxy built from ApiClient, so
 * calls go through its interceptors and Gson converter. Non-2xx replies come back inside the
 * Response instead of being thrown.
 */
package app.questionnaire.network

import app.questionnaire.answer.QuestionnaireAnswerResponse
import app.questionnaire.model.QuestionnaireAnswerRequest
import app.network.ApiClient
import javax.inject.Inject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class QuestionnaireNetworkServiceImpl @Inject constructor(client: ApiClient) : QuestionnaireNetworkService {

  private val service = client.retrofit.create(QuestionnaireNetworkService::class.java)

	@POST("api/internal/questionnaire")
	override suspend fun submitQuestionnaire(@Body request: QuestionnaireAnswerRequest): Response<QuestionnaireAnswerResponse> =
			service.submitQuestionnaire(request)
}
