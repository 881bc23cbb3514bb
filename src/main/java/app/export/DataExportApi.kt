/*
 * Implements the export request by handing it to a Retrofit-built DataExportService taken from the
 * shared ApiClient.
 */
package app.export

import app.api.model.UpdateDataResponse
import app.network.ApiClient
import javax.inject.Inject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

class DataExportApi @Inject constructor(client: ApiClient) : DataExportService {
	private val service = client.retrofit.create(DataExportService::class.java)

	/**
	 * Called with no argument, fromId takes the default 0 inherited from the interface.
	 */
	@GET("api/internal/export")
	override suspend fun exportData(@Query("fromId") fromId: Long): Response<UpdateDataResponse> {
		return service.exportData(fromId = fromId)
	}
}
