/*
 * A marker type; the adapter binds only place and category items.
 */
package app.ui.event_detail.next_program_list

interface NextProgramListItem {
}
