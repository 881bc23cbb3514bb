/*
 * Holds one article category as a mutable record whose fields @JvmField exposes directly to Java,
 * with no getters or setters.
 */
package app.model.articlecategory

import app.api.model.ApiImage
import hirondelle.date4j.DateTime

/**
 * updatedAt's default is a DateTime that date4j parses from a date-time string, unlike the
 * component constructor in ArticleItem.
 */
class ArticleCategoryItem(
    @JvmField
    var id : Long = 0,
    @JvmField
    var title : String = "",
    @JvmField
    var consumerFlags : Int = 0,
    @JvmField
    var order : Int = 0,
    @JvmField
    var isVisible : Boolean = true,
    @JvmField
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    @JvmField
    var isImportant : Boolean = false,
    @JvmField
    var color : Int? = null,
    @JvmField
    var images : List<ApiImage> = emptyList()
) {

    companion object {}

    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other == null || other !is ArticleCategoryItem) return false

        // Equality uses only id, so categories left at the default id 0 all compare equal.
        return id == other.id
    }

    /**
     * id is a var, so changing it while the category is in a hash-based collection leaves it under
     * its old hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ArticleCategoryItem(id=$id, title=$title, consumerFlags=$consumerFlags, order=$order, isVisible=$isVisible, updatedAt=$updatedAt, isImportant=$isImportant, color=$color, images=$images)"
    }


}
