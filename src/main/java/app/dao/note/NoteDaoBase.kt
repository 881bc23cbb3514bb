package app.dao.note

/**
 * Left abstract; a concrete subclass supplies every NoteDao and BaseStorage member.
 */
abstract class NoteDaoBase : NoteDao
