package f.a.a.l.mapper

import app.place.category.PlaceCategoryItem
import app.api.model.ApiPlaceCategory

object PlaceCategoryMapper {

    fun toDomain(apiPlaceCategory: ApiPlaceCategory): PlaceCategoryItem {
        return PlaceCategoryItem().apply {
            placeCategoryId = apiPlaceCategory.id
            title = apiPlaceCategory.title
            // Here the API field is already named displayPriority, while the other category
            // mappers read order.
            displayPriority = apiPlaceCategory.displayPriority
            updatedAt = apiPlaceCategory.updatedAt
            mapMarkerTypeId = apiPlaceCategory.markerTypeId
            isVisible = apiPlaceCategory.isVisible
            consumerFlags = apiPlaceCategory.consumerFlags
            cardImageId = apiPlaceCategory.cardImageId
            bodyImageId = apiPlaceCategory.bodyImageId
            detailImageId = apiPlaceCategory.detailImageId
            imageId = apiPlaceCategory.imageId
            displaySettingsList = apiPlaceCategory.displaySettingsList
            approveState = apiPlaceCategory.approveState
            // Images always start empty here, and only the image ids above come from the API.
            images = mutableListOf()
        }
    }
}
