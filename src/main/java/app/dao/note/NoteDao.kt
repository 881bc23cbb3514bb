package app.dao.note

import app.organization.OrganizationItem
import app.storage.BaseStorage

interface NoteDao : BaseStorage<OrganizationItem> {
    /**
     * Null for an unknown note id.
     */
    suspend fun findNoteById(noteId: Long): OrganizationItem?

    suspend fun getNotesForEvent(eventId: Long): List<OrganizationItem>
}
