/*
 * Lets Room store a list of ApiQuestion as one JSON text column and turn it back into a list.
 */
package app.articles.converter

import androidx.room.TypeConverter
import app.api.model.ApiQuestion
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class QuestionJson {

    @TypeConverter
    fun fromJson(string: String): List<ApiQuestion> {
        // The anonymous TypeToken subclass keeps the element type, which erasure would drop from a
        // plain List class.
        val type = object : TypeToken<List<ApiQuestion>>() {}.type
        return Gson().fromJson<List<ApiQuestion>>(string, type) ?: emptyList()
    }

    @TypeConverter
    fun toJson(apiQuestions: List<ApiQuestion>): String {
        return Gson().toJson(apiQuestions)
    }
}
