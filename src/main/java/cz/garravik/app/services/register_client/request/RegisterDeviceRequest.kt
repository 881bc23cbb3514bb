package cz.garravik.app.services.register_client.request

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import e.h.a.a.a
import e.h.a.a.c
import org.json.JSONException
import org.json.JSONObject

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
         * Returns the market name, or the capitalised model when there is none, then the raw model
         * in brackets, e.g. "1st gen" gives "1St Gen (1st gen)".
         */
        fun currentDeviceInfo(): String {
            val builder = StringBuilder()
            val deviceCodename = Build.DEVICE
            val defaultDeviceName = Build.MODEL
            var deviceName = defaultDeviceName
            if (!TextUtils.isEmpty(defaultDeviceName)) {
                // ensure the first letter of every word is upper-case
                val nameBuilder = java.lang.StringBuilder()
                // A non-letter keeps the flag set, so the first letter after it is raised: "1st"
                // becomes "1St".
                var capitalize = true
                for (c in defaultDeviceName.toCharArray()) {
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

            var deviceNameInfo: c? = null
            // Reflection gets the Application without a Context argument. If both lookups throw,
            // this throws RuntimeException.
            val context: Application? = try {
                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            } catch (ignore: Exception) {
                try {
                    Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null) as Application?
                } catch (ignore: Exception) {
                    throw RuntimeException("DeviceName must be initialized before usage.")
                }
            }
            // A null from either reflective call fails here with a NullPointerException.
            val sharedPreferences: SharedPreferences = context!!.getSharedPreferences("device_names", Context.MODE_PRIVATE)
            val key = String.format("%s:%s", deviceCodename, defaultDeviceName)
            val dictString = sharedPreferences.getString(key, null)
            // A cached value that is not valid JSON is only logged, and lookup continues below.
            if (null != dictString) {
                try {
                    val json = JSONObject(dictString)
                    deviceNameInfo = c(json, null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (null == deviceNameInfo) {
                try {
                    // The result is cached only when found, so a miss is queried again on every
                    // call. Any exception is logged and the fallback below is used.
                    deviceNameInfo = a(context).use { db ->
                        val info = db.e(deviceCodename, defaultDeviceName)
                        if (info != null) {
                            val map = JSONObject()
                            map.put("manufacturer", info.a)
                            map.put("codename", info.c)
                            map.put("model", info.d)
                            map.put("market_name", info.b)
                            val mapEditor = sharedPreferences.edit()
                            mapEditor.putString(key, map.toString())
                            mapEditor.apply()
                        }
                        info
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            if (null == deviceNameInfo) {
                if (deviceCodename == Build.DEVICE && Build.MODEL == defaultDeviceName) {
                    // Use current values if not overridden
                    deviceNameInfo = c(Build.MANUFACTURER, deviceCodename, deviceCodename, defaultDeviceName)
                } else {
                    deviceNameInfo = c(null, null, deviceCodename, defaultDeviceName)
                }
            }
            // deviceNameInfo is non-null here because the block above assigns it when both lookups
            // fail.
            val marketName = deviceNameInfo!!.b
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
