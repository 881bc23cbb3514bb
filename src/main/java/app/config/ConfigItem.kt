/*
 * Holds one keyed string config value with its update time.
 */
package app.config

import hirondelle.date4j.DateTime

data class ConfigItem(
    var id: Int = 0,
    var key: String = "",
    var data: String = "",
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
)
