/*
 * Applies a batch of API organizations to the local database in one Room transaction and returns
 * true on commit, or false if anything throws. Each organization is matched by id. A stored one is
 * deleted when flagged deleted and otherwise replaced by its mapped form. An unknown one is
 * inserted unless flagged deleted, in which case it is skipped.
 */
package app.update

import androidx.room.withTransaction
import app.api.model.ApiOrganization
import cz.garravik.app.api.mapper.OrganizationMapper
import timber.log.Timber

class ProcessOrganizationsCoroutine(
    private val manager: UpdateDataManager,
    private val organizations: List<ApiOrganization>,
) {

    suspend operator fun invoke(): Boolean {
        try {
            manager.garravikDatabase.withTransaction {
                organizations.forEach { organization ->
                    val existingOrganization = manager.organizationsStorage.findOrganizationById(organization.id)

                    if (existingOrganization != null) {
                        if (organization.isDeleted) {
                            manager.organizationsStorage.delete(existingOrganization)
                        } else {
                            val updatedOrg = OrganizationMapper.toDomain(organization)
                            // The row is overwritten with the mapped API values, and no local
                            // fields are carried over from the stored organization.
                            manager.organizationsStorage.update(updatedOrg)
                        }
                    } else {
                        // A deleted organization that was never stored needs no work.
                        if (!organization.isDeleted) {
                            val updatedOrg = OrganizationMapper.toDomain(organization)
                            manager.organizationsStorage.insert(updatedOrg)
                        }
                    }
                }
            }
            // This is reached only after the transaction block finishes without throwing.
            return true
        } catch (exception: Throwable) {
            if (Timber.treeCount() > 0) {
                Timber.e(exception, "Error updating organizations")
            }
            return false
        }
    }
}
