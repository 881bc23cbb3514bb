package f.a.a.l.mapper

import app.event.category.EventCategoryItem
import app.api.model.ApiEventCategory

object EventCategoryMapper {

    fun toDomain(apiEventCategory: ApiEventCategory): EventCategoryItem {
        return EventCategoryItem().apply {
            id = apiEventCategory.id
            title = apiEventCategory.title
            consumerFlags = apiEventCategory.consumerFlags
            // The API's order becomes displayPriority, and other fields keep their names.
            displayPriority = apiEventCategory.order
            updatedAt = apiEventCategory.updatedAt
            markerTypeId = apiEventCategory.markerTypeId
        }
    }
}
