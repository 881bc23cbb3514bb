/*
 * Wraps a PlaceItem so places can share the list with categories.
 */
package app.ui.event_detail.next_program_list

import app.place.model.PlaceItem

data class PlaceListItem(
    val placeItem: PlaceItem
) : NextProgramListItem
