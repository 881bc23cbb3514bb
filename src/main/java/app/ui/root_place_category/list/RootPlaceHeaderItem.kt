/*
 * Header row data. A null title leaves the header text empty.
 */
package app.ui.root_place_category.list

data class RootPlaceHeaderItem(val title: String?)
