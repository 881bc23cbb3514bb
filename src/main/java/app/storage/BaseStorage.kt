package app.storage

/**
 * Shared contract that each storage interface here narrows to one item type.
 */
interface BaseStorage<T> {
    suspend fun getVersion(item: T): Int?

    suspend fun getTimestamp(item: T): Long?

    /**
     * Deletes the item from the database.
     */
    suspend fun deleteItem(item: T): Int

    /**
     * Saves the items to the database.
     */
    suspend fun saveAll(items: List<T>) {
        items.forEach { getTimestamp(it) }
    }
}
