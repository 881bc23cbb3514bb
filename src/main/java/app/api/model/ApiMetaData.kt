/*
 * Carries server-level metadata: one overall publication timestamp, one per content kind (places,
 * events, config params, articles, questionnaire, texts), and a nullable server version string.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import hirondelle.date4j.DateTime

/**
 * Each timestamp defaults to the start of 1970, earlier than any real date, so an absent key
 * compares as older than every published value.
 */
data class ApiMetaData(

    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("publishedAt")
    var publishedAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("publishedPlacesAt")
    var publishedPlacesAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("publishedEventsAt")
    var publishedEventsAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("publishedConfigParamsAt")
    var publishedConfigParamsAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("publishedArticlesAt")
    var publishedArticlesAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("publishedQuestionnaireAt")
    var publishedQuestionnaireAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("publishedTextsAt")
    var publishedTextsAt: DateTime = DateTime("1970-01-01 00:00:00"),

    @SerializedName("serverVersion")
    var serverVersion: String? = null
)
