/*
 * Builds a PlaceCategoryItem from an ApiPlaceCategory, mostly one to one. The API id becomes
 * placeCategoryId, and lat and lon become the center coordinates.
 */
package cz.garravik.app.api.mapper

import app.place.category.PlaceCategoryItem
import app.api.model.ApiPlaceCategory
import cz.garravik.app.utils.parseColorOrNull

object PlaceCategoryMapper {

    fun toDomain(apiPlaceCategory: ApiPlaceCategory): PlaceCategoryItem {
        return PlaceCategoryItem().apply {
            placeCategoryId = apiPlaceCategory.id
            title = apiPlaceCategory.title
            order = apiPlaceCategory.order
            updatedAt = apiPlaceCategory.updatedAt
            isVisible = apiPlaceCategory.isVisible
            // Images always start empty here.
            images = mutableListOf()
            // A null description becomes an empty string.
            description = apiPlaceCategory.description ?: ""
            parentId = apiPlaceCategory.parentId
            centerLat = apiPlaceCategory.lat
            centerLon = apiPlaceCategory.lon
            // Unlike the article category and text mappers, this passes the color to
            // parseColorOrNull even when it is null or blank.
            color = parseColorOrNull(apiPlaceCategory.color)
            descriptionExtra = apiPlaceCategory.descriptionExtra
        }
    }
}
