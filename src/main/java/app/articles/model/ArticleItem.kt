/*
 * Holds one article as a mutable record with defaults for every field, so an instance can be built
 * empty and filled in later. Identity rests on id alone: equals and hashCode ignore every other
 * field, while toString prints all of them.
 */
package app.articles.model

import app.api.model.ApiImage
import hirondelle.date4j.DateTime

/**
 * Both DateTime fields default through date4j's seven-argument constructor, whose last argument is
 * nanoseconds; the nullable fields stay null until set.
 */
class ArticleItem(
    var id : Long = 0,
    var categoryId : Long = 0,
    var title : String = "",
    var content : String = "",
    var author : String? = null,
    var imageUrl : String? = null,
    var isImportant : Boolean = false,
    var isVisible : Boolean = true,
    var updatedAt : DateTime = DateTime(1970, 1, 1, 0, 0, 0, 0),
    var showInAppDashboard : Boolean = false,
    var approveState : Int = 0,
    var dateTimeAt : DateTime = DateTime(1970, 1, 1, 0, 0, 0, 0),
    var images : List<ApiImage> = emptyList(),
    var source : String ? = null,
    var webUrl : String ? = null,
    var categoryName : String = "",
    var categoryImage : ApiImage? = null,
    var categoryColor : Int? = null
) {

    /**
     * An empty companion lets extension functions be declared on ArticleItem's name.
     */
    companion object {}

    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other == null || other !is ArticleItem) return false

        // Two items with the same id are equal even if every other field differs, and all items
        // left at the default id 0 are equal to each other.
        return id == other.id
    }

    /**
     * Hashes only id to stay consistent with equals; id is a var, so changing it while the item is
     * in a HashSet or is a HashMap key leaves it under its old bucket.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ArticleItem(id=$id, categoryId=$categoryId, title=$title, content=$content, author=$author, imageUrl=$imageUrl, isImportant=$isImportant, isVisible=$isVisible, updatedAt=$updatedAt, showInAppDashboard=$showInAppDashboard, approveState=$approveState, dateTimeAt=$dateTimeAt, images=$images, source=$source, webUrl=$webUrl, categoryName=$categoryName, categoryImage=$categoryImage, categoryColor=$categoryColor)"
    }


}
