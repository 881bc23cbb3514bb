/*
 * Holds one event category; with no SerializedName annotations, its JSON keys follow the property
 * names as written.
 */
package app.api.model

import hirondelle.date4j.DateTime

data class ApiEventCategory(
    var id: Long = 0,

    var title: String = "",
    var order: Int = 0,
    var images: String? = null,

    var isVisible: Boolean = false,
    var isDeleted: Boolean = false,


    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    var color: String? = null
)
