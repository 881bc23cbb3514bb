/*
 * Request body with two Int flag fields for a preferences update, each defaulting to 0.
 */
package cz.garravik.app.services.register_client.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdatePreferencesRequest (
    @SerializedName("userRoleFlags") var userRoleFlags: Int = 0,
    @SerializedName("importantMessageTypeFlags") var importantMessageTypeFlags: Int = 0
)
