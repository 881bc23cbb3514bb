/*
 * Holds a parsed update response; its JSON key data fills the property apiData.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

/**
 * code and statusCode default to -1 when absent, and isError defaults to false.
 */
data class UpdateDataResponse(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("statusCode")
    val statusCode: Int = -1,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("data")
    val apiData: ApiData = ApiData(),
)
