package app.dao.eventtag

/**
 * Left abstract; a concrete subclass supplies every EventTagDao and BaseStorage member.
 */
abstract class EventTagDaoBase : EventTagDao
