package app.api.model

data class ApiEventCategory(
    var id: Long = 0,

    var title: String = "",
    var order: Int = 0,
    var images: String? = null,

    var isVisible: Boolean = false,
    var isDeleted: Boolean = false,


    var updatedAt: t.a.a = t.a.a("1970-01-01 00:00:00"),
    var color: String? = null
)
