/*
 * Lets Room keep a list of ApiImage in one text column as a Gson JSON array, and read it back as a
 * list that is never null.
 */
package app.articles.converter

import androidx.room.TypeConverter
import app.api.model.ApiImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ImageJson {

    @TypeConverter
    fun fromJson(string: String?): List<ApiImage> {
        val type = object : TypeToken<List<ApiImage>>() {}.type
        // A null string is parsed as the JSON literal "null".
        return Gson().fromJson<List<ApiImage>>(string.toString(), type) ?: emptyList()
    }

    @TypeConverter
    fun toJson(apiImages: List<ApiImage>): String {
        return Gson().toJson(apiImages)
    }
}
