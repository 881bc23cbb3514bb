/*
 * Builds the body sent when a device registers its push token. The caller supplies the token and
 * vendorId, while appInfo, platform and deviceInfo have defaults. deviceInfo is computed by
 * currentDeviceInfo each time the constructor runs without it. Gson writes each property under its
 * SerializedName key.
 */
package cz.garravik.app.services.register_client.request

import android.app.Application
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.jaredrummler.android.device.DeviceName

@Keep
data class RegisterDeviceRequest(
        @SerializedName("pushToken")
        var fcmToken: String?,
        @SerializedName("vendorId")
        var vendorId: String?,
        @SerializedName("appInfo")
        var appInfo: String = "{\"versionCode\": 104203000, \"versionName\": \"4.2.0\"}",
        @SerializedName("deviceInfo")
        var deviceInfo: String = currentDeviceInfo(),
        @SerializedName("platform")
        var platform: Int = 1
) {
    companion object {
        /**
         * Returns the market name, or the model with each word capitalised, followed by the raw
         * model in brackets; an unknown model "pixel 5" gives "Pixel 5 (pixel 5)".
         */
        fun currentDeviceInfo(): String {
            val builder = StringBuilder()
            val deviceCodename = Build.DEVICE
            val defaultDeviceName = Build.MODEL
            var deviceName = defaultDeviceName
            if (!TextUtils.isEmpty(defaultDeviceName)) {
                // ensure the first letter of every word is upper-case
                val nameBuilder = java.lang.StringBuilder()
                var capitalize = true
                for (c in defaultDeviceName.toCharArray()) {
                    // The flag stays set past non-letters, so in "a 5g" the digit is copied
                    // unchanged and "g" becomes "G".
                    if (capitalize && Character.isLetter(c)) {
                        nameBuilder.append(Character.toUpperCase(c))
                        capitalize = false
                        continue
                    }
                    if (Character.isWhitespace(c)) {
                        capitalize = true
                    }
                    nameBuilder.append(c)
                }
                deviceName = nameBuilder.toString()
            }

            // The Application is fetched through hidden framework methods by reflection; if both
            // lookups throw, a RuntimeException is raised, and a null result fails at the !!
            // below.
            val context: Application? = try {
                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            } catch (ignore: Exception) {
                try {
                    Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null) as Application?
                } catch (ignore: Exception) {
                    throw RuntimeException("DeviceName must be initialized before usage.")
                }
            }
            // The library looks the device up in its database and caches the result in the
            // "device_names" preferences; an unknown device keeps a null market name.
            val marketName = DeviceName.getDeviceInfo(context!!, deviceCodename, defaultDeviceName).marketName
            builder.append(if (null != marketName) {
                marketName
            } else {
                deviceName
            })
            builder.append(" (").append(Build.MODEL).append(')')
            return builder.toString()
        }
    }
}
