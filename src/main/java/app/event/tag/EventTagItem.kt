package app.event.tag

import hirondelle.date4j.DateTime

data class EventTagItem(
    @JvmField
    var itemId: Long,
    /**
     * Tag's title.
     */
    @JvmField
    var title: String,
    /**
     * Defines if the tag is visible.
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
     * The default tag is visible, unlike the default category, which starts hidden.
     */
    constructor() : this(
        itemId = 0,
        title = "",
        isVisible = true,
        updatedAt = DateTime("1970-01-01 00:00:00")
    )

    /**
     * Prints itemId under the label "id".
     */
    override fun toString(): String =
        "EventTagItem(id=$itemId, title=$title, isVisible=$isVisible, updatedAt=$updatedAt)"
}
