/*
 * Runs a suspending block as one database transaction. It reuses the enclosing transaction's
 * dispatcher when the context carries a TransactionElement.
 */
package androidx.room

import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R {
    val context = coroutineContext[TransactionElement]?.transactionDispatcher
        ?: createTransactionContext()
    return withContext(context) {
        val transactionContext = coroutineContext[TransactionElement]!!
        try {
            transactionContext.referenceCount.incrementAndGet()
            beginTransaction()
            val value: R
            try {
                value = block.invoke()
                // This line runs only when block returns normally; if block throws, the
                // transaction still ends but is not marked successful.
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
            value
        } finally {
            transactionContext.release()
        }
    }
}
