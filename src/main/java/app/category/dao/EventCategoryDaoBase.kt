package app.category.dao

/**
 * Left abstract; a concrete subclass supplies every EventCategoryDao and BaseStorage member.
 */
abstract class EventCategoryDaoBase : EventCategoryDao
