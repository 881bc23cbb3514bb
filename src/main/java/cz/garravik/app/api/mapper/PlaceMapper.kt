/*
 * Converts an ApiPlace into a PlaceItem, copying its location, category, event range and media
 * fields; relative image URLs become absolute, and the filter flag comes from configuration, not
 * from the server data.
 */
package cz.garravik.app.api.mapper

import app.config.ServerConfig
import app.place.model.PlaceItem
import app.api.model.ApiImage
import app.api.model.ApiPlace

object PlaceMapper {

    fun toDomain(apiPlace: ApiPlace): PlaceItem {
        return PlaceItem().apply {
            placeId = apiPlace.id
            address = apiPlace.address
            approveState = apiPlace.approveState
            categoryId = apiPlace.categoryId
            description = apiPlace.description

            val placeImages : MutableList<ApiImage> = mutableListOf()
            apiPlace.images.forEach {
                // Rewritten in place as in the other mappers, with any "///" from the join reduced
                // to "//".
                if (it.isRelativeUrl) {
                it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                placeImages.add(it)
            }
            images = placeImages
            isVisible = apiPlace.isVisible
            updatedAt = apiPlace.updatedAt
            lat = apiPlace.lat
            lon = apiPlace.lon
            orderInCategory = apiPlace.orderInCategory
            trafficInfo = apiPlace.trafficInfo
            title = apiPlace.title
            organizationId = apiPlace.organizationId
            hasEventsFromTo = apiPlace.hasEventsFromTo
            eventsFrom = apiPlace.eventsFrom
            eventsTo = apiPlace.eventsTo
            // ApiPlace plays no part here: the flag is true exactly when the two ServerConfig
            // modes are equal at the moment of mapping.
            isInFilter = ServerConfig.eventFilterMode == ServerConfig.placeFilterMode
            embedUrl = apiPlace.embedUrl
            youtubeUrl = apiPlace.youtubeUrl
        }
    }
}
