/*
 * Toggles filter ids by deselecting the given list and then selecting it again; subclasses supply
 * both steps.
 */
package app.event.db

abstract class EventCategoriesStorageBase : EventCategoriesSource {

    override suspend fun toggleSelectedFilterIds(list: List<Long>) {
        deselectFilterIds(list)
        selectFilterIds(list)
    }

    abstract suspend fun selectFilterIds(list: List<Long>)
    abstract suspend fun deselectFilterIds(list: List<Long>)
}
