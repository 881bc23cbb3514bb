/*
 * Category row data: the id is passed on clicks and the name is shown.
 */
package app.ui.root_place_category.list

data class RootPlaceCategoryListItem(val id: Long, val name: String)
