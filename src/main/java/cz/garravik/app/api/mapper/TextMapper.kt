/*
 * Maps an ApiText onto a TextItem, copying content, hierarchy and ordering fields and prefixing
 * relative image URLs with ServerConfig.baseUrl.
 */
package cz.garravik.app.api.mapper

import cz.garravik.app.utils.parseColorOrNull
import app.config.ServerConfig
import app.text.model.TextItem
import app.api.model.ApiImage
import app.api.model.ApiText

object TextMapper {

    fun toDomain(apiText: ApiText): TextItem {
        return TextItem().apply {
            id = apiText.id
            title = apiText.title
            content = apiText.content
            // A null or blank color yields null without calling parseColorOrNull.
            color = if (apiText.color.isNullOrBlank()) null else apiText.color?.let { parseColorOrNull(it) }
            showInList = apiText.showInList
            // textImages is a new list, but it holds the input's own ApiImage objects, so
            // rewriting their URLs also changes apiText.images.
            val textImages : MutableList<ApiImage> = mutableListOf()
            apiText.images.forEach {
                if (it.isRelativeUrl) {
                    // Both imageUrl and thumbUrl get the prefix, and any "///" in the result
                    // collapses to "//". Absolute URLs are left unchanged.
                    it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                    it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                textImages.add(it)
            }
            images = textImages
            parentId = apiText.parentId
            order = apiText.order
            updatedAt = apiText.updatedAt
        }
    }
}
