/*
 * Describes one image with full and thumbnail URLs; isRelativeUrl defaults to true, and the key
 * showAsThumb fills showAsThumbnail.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class ApiImage(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("imageUrl")
    var imageUrl: String = "",

    @SerializedName("thumbUrl")
    var thumbUrl: String = "",

    @SerializedName("contentType")
    var contentType: Int = 0,

    @SerializedName("isFeatured")
    var isFeatured: Boolean = false,

    @SerializedName("showAsThumb")
    var showAsThumbnail: Boolean = false,

    @SerializedName("isRelativeUrl")
    var isRelativeUrl: Boolean = true
) {
    /**
     * Empty, so extensions can be declared on ApiImage.Companion.
     */
    companion object
}
