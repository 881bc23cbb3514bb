/*
 * Turns an ApiArticle from the server into an ArticleItem by copying its fields one to one, except
 * that relative image URLs are first made absolute with ServerConfig.baseUrl.
 */
package cz.garravik.app.api.mapper

import app.config.ServerConfig
import app.articles.model.ArticleItem
import app.api.model.ApiArticle
import app.api.model.ApiImage

object ArticleMapper {

    fun toDomain(apiArticle: ApiArticle): ArticleItem {
        return ArticleItem().apply {
            id = apiArticle.id
            title = apiArticle.title
            content = apiArticle.content
            author = apiArticle.author
            categoryId = apiArticle.categoryId
            isImportant = apiArticle.isImportant
            isVisible = apiArticle.isVisible
            updatedAt = apiArticle.updatedAt
            approveState = apiArticle.approveState
            dateTimeAt = apiArticle.dateTimeAt

            val articleImages : MutableList<ApiImage> = mutableListOf()
            apiArticle.images.forEach {
                // Both the full and thumbnail URLs get the prefix, and the ApiImage itself is
                // changed and then added, so the source article's list also holds the new URLs.
                if (it.isRelativeUrl) {
                    // Each "///" in the joined string becomes "//"; for example "a/" + "//b" gives
                    // "a///b" and then "a//b".
                    it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                    it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                articleImages.add(it)
            }

            images = articleImages
            source = apiArticle.source
            webUrl= apiArticle.webUrl
        }
    }
}
