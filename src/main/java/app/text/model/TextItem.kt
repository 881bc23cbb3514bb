/*
 * Text entry with optional content and color, images, a parent id and order for placement, a
 * list-visibility flag, update time and descendant count.
 */
package app.text.model

import app.api.model.ApiImage
import hirondelle.date4j.DateTime

/**
 * When no time is given, updatedAt defaults to the start of 1970.
 */
data class TextItem(
    @JvmField
    var id: Int = 0,
    @JvmField
    var title: String = "",
    @JvmField
    var content: String? = null,
    @JvmField
    var color: Int? = null,
    @JvmField
    var images: List<ApiImage> = emptyList(),
    @JvmField
    var parentId: Int = 0,
    @JvmField
    var order: Int = 0,
    @JvmField
    var showInList: Boolean = false,
    @JvmField
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @JvmField
    var descendantsCount: Int = 0
) {}
