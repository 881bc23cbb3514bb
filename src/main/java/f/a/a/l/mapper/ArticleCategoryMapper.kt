package f.a.a.l.mapper

import android.support.v4.media.session.MediaSessionCompat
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
            displayPriority = apiArticleCategory.order
            isVisible = apiArticleCategory.isVisible
            updatedAt = apiArticleCategory.updatedAt
            isImportant = apiArticleCategory.isImportant

            // A null or blank color stays null, and B0 only ever sees non-blank strings.
            color = if (apiArticleCategory.color.isNullOrBlank()) null else apiArticleCategory.color?.let { MediaSessionCompat.B0(it) }

            val categoryImages : MutableList<ApiImage> = mutableListOf()
            apiArticleCategory.images.forEach {
                if (it.isRelativeUrl) {
                    it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                    it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                categoryImages.add(it)
            }
            images = categoryImages
        }
    }
}
