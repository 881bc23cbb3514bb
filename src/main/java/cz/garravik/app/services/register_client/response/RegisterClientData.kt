/*
 * Gson fills accessToken from the reply's clientToken key; null when that key is missing.
 */
package cz.garravik.app.services.register_client.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterClientData (
        @SerializedName("clientToken") var accessToken: String? = null
)
