package app.dao.timeline

/**
 * Left abstract; a concrete subclass supplies every TimelineDao and BaseStorage member.
 */
abstract class TimelineDaoBase : TimelineDao
