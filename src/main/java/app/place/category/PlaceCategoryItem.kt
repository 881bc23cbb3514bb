/*
 * Holds one place category as a mutable value object whose defaults form an empty record, and
 * defines value equality, hashing and a readable string over all fourteen properties. equals and
 * hashCode cover the same fields, so items that are equal by equals always share a hash code.
 * Every property is a var that feeds the hash, so changing one while the item sits in a HashSet or
 * serves as a HashMap key leaves it stranded under its old hash.
 */
package app.place.category

import app.api.model.ApiImage
import hirondelle.date4j.DateTime

/** App model of place category. */
class PlaceCategoryItem(
    var placeCategoryId: Long = 0,
    var title: String = "",
    var description: String = "",
    var order: Int = 0,
    var parentId: Long = 0,
    var isVisible: Boolean = false,
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00"),
    var isInFilter: Boolean = false,
    var centerLat: Double = 0.0,
    var centerLon: Double = 0.0,
    var distance: Float? = null,
    var images: List<ApiImage> = emptyList(),
    var color: Int? = null,
    var descriptionExtra: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceCategoryItem) return false

        // Coordinates go through Double.compareTo rather than ==, so NaN matches NaN while 0.0 and
        // -0.0 differ. distance is a boxed Float? whose == uses Float.equals with the same rules,
        // and null matches only null.
        return placeCategoryId == other.placeCategoryId &&
            title == other.title &&
            description == other.description &&
            order == other.order &&
            parentId == other.parentId &&
            isVisible == other.isVisible &&
            updatedAt == other.updatedAt &&
            isInFilter == other.isInFilter &&
            centerLat.compareTo(other.centerLat) == 0 &&
            centerLon.compareTo(other.centerLon) == 0 &&
            distance == other.distance &&
            images == other.images &&
            color == other.color &&
            descriptionExtra == other.descriptionExtra
    }

    override fun hashCode(): Int {
        // Folds each field as result = 31 * result + h, wrapping on Int overflow. The nullable
        // distance, color and descriptionExtra use the Any?.hashCode extension, which yields 0 for
        // null. Double.hashCode agrees with compareTo: for example, items differing only in
        // centerLat 0.0 versus -0.0 are unequal and also hash differently.
        var result = placeCategoryId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + order
        result = 31 * result + parentId.hashCode()
        result = 31 * result + (if (isVisible) 1 else 0)
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (if (isInFilter) 1 else 0)
        result = 31 * result + centerLat.hashCode()
        result = 31 * result + centerLon.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + descriptionExtra.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels placeCategoryId as id, and images prints through the list's own toString.
        return "PlaceCategoryItem(id=$placeCategoryId, title=$title, description=$description," +
            " order=$order, parentId=$parentId, isVisible=$isVisible, updatedAt=$updatedAt," +
            " isInFilter=$isInFilter, centerLat=$centerLat, centerLon=$centerLon," +
            " distance=$distance, images=$images, color=$color," +
            " descriptionExtra=$descriptionExtra)"
    }
}
