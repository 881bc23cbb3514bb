/*
 * Declares the Retrofit GET to the export endpoint, with fromId sent as a query parameter.
 */
package app.export

import app.api.model.UpdateDataResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DataExportService {
	@GET("api/internal/export")
	suspend fun exportData(@Query("fromId") fromId:Long = 0): Response<UpdateDataResponse>
}
