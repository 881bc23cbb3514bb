/*
 * Client registration reply; isError defaults to true, so a reply lacking that key reads as
 * failed, and data carries the token.
 */
package cz.garravik.app.services.register_client.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterClientResponse(
        @SerializedName("code") var code: Int = 0,
        @SerializedName("message") var message: String = "",
        @SerializedName("isError") var isError: Boolean = true,
        @SerializedName("data") var data: RegisterClientData? = null
)
