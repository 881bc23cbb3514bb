/*
 * Builds an EventItem from an ApiEvent, copying scheduling, place, organization and media fields
 * directly and rewriting relative image URLs to absolute ones under ServerConfig.baseUrl.
 */
package cz.garravik.app.api.mapper

import app.config.ServerConfig
import app.event.EventItem
import app.api.model.ApiEvent
import app.api.model.ApiImage

object EventMapper {

    fun toDomain(apiEvent: ApiEvent): EventItem {
        return EventItem().apply {
            id = apiEvent.id
            title = apiEvent.title
            description = apiEvent.description
            categoryIds = apiEvent.categoryIds
            approveState = apiEvent.approveState
            startAt = apiEvent.startAt
            endAt = apiEvent.endAt
            isVisible = apiEvent.isVisible
            placeId = apiEvent.placeId
            val eventImages : MutableList<ApiImage> = mutableListOf()
            apiEvent.images.forEach {
                // Only images marked relative are rewritten, and the others pass through
                // unchanged; each ApiImage is edited in place, not copied, so apiEvent.images
                // holds the rewritten URLs afterward.
                if (it.isRelativeUrl) {
                    // The replace shortens each "///" found in the joined text to "//", so "a/" +
                    // "//b" ends as "a//b".
                    it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                    it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                eventImages.add(it)
            }
            images = eventImages
            organizationId = apiEvent.organizationId
            updatedAt = apiEvent.updatedAt
            isWholeDay = apiEvent.isWholeDay
            featuredLevel = apiEvent.featuredLevel

            placeLocation = apiEvent.placeLocation

            youtubeUrl = apiEvent.youtubeUrl
            embedUrl = apiEvent.embedUrl
            filesUrls = apiEvent.filesUrls
            pdfUrl = apiEvent.pdfUrl
        }
    }
}
