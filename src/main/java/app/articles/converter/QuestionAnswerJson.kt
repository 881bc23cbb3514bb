/*
 * Lets Room keep a list of ApiQuestionAnswer as one Gson JSON string, so that the whole list fits
 * in a single column.
 */
package app.articles.converter

import androidx.room.TypeConverter
import app.questionnaire.model.ApiQuestionAnswer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class QuestionAnswerJson {

    @TypeConverter
    fun fromJson(string: String): List<ApiQuestionAnswer> {
        // An empty string also makes Gson return null, so it reads as an empty list, like the JSON
        // literal null does.
        val type = object : TypeToken<List<ApiQuestionAnswer>>() {}.type
        return Gson().fromJson<List<ApiQuestionAnswer>>(string, type) ?: emptyList()
    }

    @TypeConverter
    fun toJson(apiQuestionAnswerList: List<ApiQuestionAnswer>): String {
        return Gson().toJson(apiQuestionAnswerList)
    }
}
