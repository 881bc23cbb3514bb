package app.dao.organization

/**
 * Left abstract; a concrete subclass supplies every OrganizationDao and BaseStorage member.
 */
abstract class OrganizationDaoBase : OrganizationDao
