/*
 * Models the full data payload as Gson reads it: metadata, a questionnaire, config params and
 * lists of categories, places, events, articles, texts, tags and organizations.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a section missing from the payload becomes an empty list or a
 * default-built object rather than null.
 */
data class ApiData(

	@SerializedName("metadata")
	var metaData: ApiMetaData = ApiMetaData(),

	@SerializedName("placeCategories")
	var placeCategories: List<ApiPlaceCategory> = emptyList(),

	@SerializedName("eventCategories")
	var eventCategories: List<ApiEventCategory> = emptyList(),

	@SerializedName("places")
	var places: List<ApiPlace> = emptyList(),

	@SerializedName("events")
	var events: List<ApiEvent> = emptyList(),

	@SerializedName("configParams")
	var configParams: List<ApiConfigParam> = emptyList(),

	@SerializedName("questionnaire")
	var questionnaire: ApiQuestionnaire = ApiQuestionnaire(),

	@SerializedName("articleCategories")
	var articleCategories: List<ApiArticleCategory> = emptyList(),

	@SerializedName("articles")
	var articles: List<ApiArticle> = emptyList(),

	@SerializedName("texts")
	var texts: List<ApiText> = emptyList(),

	@SerializedName("eventTags")
	var eventTags: List<ApiEventTag> = emptyList(),


	@SerializedName("organizations")
	var organizations: List<ApiOrganization> = emptyList()
)
