package app.config.db

import app.config.ConfigItem
import app.network.ApiClient
import cz.garravik.app.model.config.DateTimeRange
import hirondelle.date4j.DateTime

abstract class ConfigStorageBase : ConfigSource {

    /**
     * For cityId 42 the key is "city_42_opening"; a null parse result makes the whole result null.
     */
    override suspend fun getStartEndTimeForRootPlaceCategory(cityId: Long): Pair<DateTime, DateTime>? {
        // the opening range is stored as JSON in the city's config param
        return ApiClient.gson
                .fromJson(findConfigParam("city_${cityId}_opening")?.data, DateTimeRange::class.java)
                ?.run { from to to }
    }

    abstract suspend fun findConfigParam(key: String): ConfigItem?
}
