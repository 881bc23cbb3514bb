package app.api.model

data class ApiEventCategory(
    var id: Long = 0,

    var title: String? = null,
    var order: Int = 0,
    var images: String? = null,

    var isVisible: Boolean = false,
    var isDeleted: Boolean = false,


    var updatedAt: String? = null,
    var color: String? = null
)
