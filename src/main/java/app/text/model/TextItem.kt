package app.text.model

import app.api.model.ApiImage

/**
 * descendantsCount defaults to 0; content and color stay null when absent.
 */
data class TextItem(
    var id: Int = 0,
    var title: String = "",
    var content: String? = null,
    var color: Int? = null,
    var images: List<ApiImage> = emptyList(),
    var parentId: Int = 0,
    var order: Int = 0,
    var showInList: Boolean = false,
    var updatedAt: t.a.a = t.a.a("1970-01-01 00:00:00"),
    var descendantsCount: Int = 0
) {}
