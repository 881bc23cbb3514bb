package app.dao.alarm

/**
 * Left abstract; a concrete subclass supplies every AlarmDao and BaseStorage member.
 */
abstract class AlarmDaoBase : AlarmDao
