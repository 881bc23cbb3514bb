/*
 * Reply to a preferences update, carrying only a code and a message, with no error flag.
 */
package cz.garravik.app.services.register_client.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdatePreferencesResponse (
    @SerializedName("code") var code: Int = 0,
    @SerializedName("message") var message: String = ""
)
