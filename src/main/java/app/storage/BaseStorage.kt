package app.storage

/**
 * Shared contract that each storage interface here narrows to one item type.
 */
interface BaseStorage<T> {
    suspend fun update(item: T): Int?

    suspend fun insert(item: T): Long?

    /**
     * Deletes the item from the database.
     */
    suspend fun delete(item: T): Int

    /**
     * Saves the items to the database.
     */
    suspend fun saveAll(items: List<T>) {
        items.forEach { insert(it) }
    }
}
