package cz.garravik.app.api.mapper

import app.event.category.EventCategoryItem
import app.api.model.ApiEventCategory
import cz.garravik.app.utils.parseColorOrNull

object EventCategoryMapper {

    fun toDomain(apiEventCategory: ApiEventCategory): EventCategoryItem {
        return EventCategoryItem().apply {
            itemId = apiEventCategory.id
            title = apiEventCategory.title
            order = apiEventCategory.order
            updatedAt = apiEventCategory.updatedAt
            isVisible = apiEventCategory.isVisible
            color = parseColorOrNull(apiEventCategory.color)
            // A category enters the filter when a sync first brings it; an update keeps the user's choice.
            isInFilter = true
        }
    }
}
