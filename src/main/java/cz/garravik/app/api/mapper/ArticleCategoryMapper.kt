/*
 * Converts an ApiArticleCategory from the API into an ArticleCategoryItem. Scalar fields are
 * copied directly, the color string is parsed, and relative image URLs are resolved against
 * ServerConfig.baseUrl.
 */
package cz.garravik.app.api.mapper

import cz.garravik.app.utils.parseColorOrNull
import app.config.ServerConfig
import app.model.articlecategory.ArticleCategoryItem
import app.api.model.ApiArticleCategory
import app.api.model.ApiImage

object ArticleCategoryMapper {

    fun toDomain(apiArticleCategory: ApiArticleCategory): ArticleCategoryItem {
        return ArticleCategoryItem().apply {
            id = apiArticleCategory.id
            title = apiArticleCategory.title
            consumerFlags = apiArticleCategory.consumerFlags
            order = apiArticleCategory.order
            isVisible = apiArticleCategory.isVisible
            updatedAt = apiArticleCategory.updatedAt
            isImportant = apiArticleCategory.isImportant

            // A null or blank color stays null, and parseColorOrNull only ever sees non-blank strings.
            color = if (apiArticleCategory.color.isNullOrBlank()) null else apiArticleCategory.color?.let { parseColorOrNull(it) }

            // The new list holds the same ApiImage instances as the input, so the URL rewrite
            // below also changes apiArticleCategory.images.
            val categoryImages : MutableList<ApiImage> = mutableListOf()
            apiArticleCategory.images.forEach {
                if (it.isRelativeUrl) {
                    // Every "///" in the joined string becomes "//". Absolute URLs pass through
                    // untouched, and thumbUrl gets the same treatment.
                    it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                    it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                categoryImages.add(it)
            }
            images = categoryImages
        }
    }
}
