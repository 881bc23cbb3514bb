/*
 * Config item storage with lookups by id, by key list, and a city's start and end time pair.
 */
package app.config.db

import app.config.ConfigItem
import app.storage.BaseStorage
import hirondelle.date4j.DateTime

interface ConfigSource : BaseStorage<ConfigItem> {
    suspend fun getStartEndTimeForRootPlaceCategory(cityId: Long): Pair<DateTime, DateTime>?
    suspend fun getConfigParam(id: Int): ConfigItem?
    fun getConfigParams(keys: List<String>): List<ConfigItem>
}
