/*
 * Maps an ApiOrganization to an OrganizationItem, copying name, description, visibility, url and
 * update time, and prefixing relative image and thumbnail URLs with ServerConfig.baseUrl.
 */
package cz.garravik.app.api.mapper

import app.config.ServerConfig
import app.organization.OrganizationItem
import app.api.model.ApiImage
import app.api.model.ApiOrganization

object OrganizationMapper {

    fun toDomain(apiOrg: ApiOrganization): OrganizationItem {
        return OrganizationItem().apply {
            itemId = apiOrg.id
            name = apiOrg.name
            description = apiOrg.description
            isVisible = apiOrg.isVisible

            val orgImages : MutableList<ApiImage> = mutableListOf()
            // The same ApiImage objects end up in both lists, so the rewrite also changes
            // apiOrg.images, while images with absolute URLs are kept as they are.
            apiOrg.images.forEach {
                if (it.isRelativeUrl) {
                    it.imageUrl = (ServerConfig.baseUrl + it.imageUrl).replace("///", "//")
                    it.thumbUrl = (ServerConfig.baseUrl + it.thumbUrl).replace("///", "//")
                }
                orgImages.add(it)
            }

            images = orgImages
            url = apiOrg.url
            updatedAt = apiOrg.updatedAt
        }
    }
}
