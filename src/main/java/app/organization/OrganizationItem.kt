package app.organization

import app.api.model.ApiImage
import app.config.TimeUtils
import hirondelle.date4j.DateTime

/**
 * description and url are the only nullable fields. images may be empty but is never null.
 */
data class OrganizationItem(
    @JvmField
    var itemId: Long,
    /**
     * Organization's name.
     */
    @JvmField
    var name: String,
    /**
     * Organization's description. Can be `null`.
     */
    @JvmField
    var description: String?,
    /**
     * Organization's images. Can be empty.
     */
    @JvmField
    var images: List<ApiImage>,
    /**
     * Organization's URL address. Can be `null`.
     */
    @JvmField
    var url: String?,
    /**
     * Defines whether the organization is visible.
     */
    @JvmField
    var isVisible: Boolean,
    /**
     * Defines the last update.
     */
    @JvmField
    var updatedAt: DateTime
) {
    /**
     * The default timestamp is built from 0 and the UTC zone, not from the placeholder string the
     * event classes use. The default organization is visible.
     */
    constructor() : this(
        itemId = 0,
        name = "",
        description = null,
        images = listOf(),
        url = null,
        isVisible = true,
        updatedAt = DateTime.forInstant(0, TimeUtils.tzUtc)
    )

    /**
     * Prints itemId under the label "id".
     */
    override fun toString(): String =
        "OrganizationItem(id=$itemId, name=$name, description=$description, images=$images, " +
            "url=$url, isVisible=$isVisible, updatedAt=$updatedAt)"
}
