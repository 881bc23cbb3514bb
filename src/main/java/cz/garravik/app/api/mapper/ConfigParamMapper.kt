/*
 * Copies an API config parameter field by field into a new ConfigItem, converting and validating
 * nothing.
 */
package cz.garravik.app.api.mapper

import app.config.ConfigItem
import app.api.model.ApiConfigParam

object ConfigParamMapper {
    fun toDomain(apiItem: ApiConfigParam): ConfigItem {
        return ConfigItem().apply {
            id = apiItem.id
            key = apiItem.key
            data = apiItem.data
            updatedAt = apiItem.updatedAt
        }
    }
}
