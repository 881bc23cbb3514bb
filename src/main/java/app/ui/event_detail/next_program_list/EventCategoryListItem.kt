/*
 * A category entry in the list; a null colour lets the loaded icon choose the card colour.
 */
package app.ui.event_detail.next_program_list

import androidx.annotation.ColorInt

data class EventCategoryListItem(
    val categoryId: Long,
    val title: String,
    val iconUrl: String?,
    @ColorInt val color: Int?
) : NextProgramListItem {
}
