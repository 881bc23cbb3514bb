/*
 * Storage for organization records, adding a nullable lookup by id and a list query keyed by a
 * place category id.
 */
package app.dao.organization

import app.organization.OrganizationItem
import app.storage.BaseStorage

interface OrganizationDao : BaseStorage<OrganizationItem> {
    /**
     * Null for an unknown organization id.
     */
    suspend fun findOrganizationById(organizationId: Long): OrganizationItem?

    suspend fun getOrganizationsOfPlaceCategory(placeCategoryId: Long): List<OrganizationItem>
}
