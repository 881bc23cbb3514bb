/*
 * Runs a Room Callable for a suspending caller and picks where it runs. It runs in place when the
 * database is open and already in a transaction. Otherwise it uses the dispatcher of a
 * TransactionElement in the caller's context if there is one. Failing that, it uses a cached
 * dispatcher that wraps the database's transaction executor or query executor, chosen by
 * inTransaction.
 */
package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            // An open database that is already in a transaction runs the callable directly, with
            // no dispatcher switch.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }

            // Dispatchers are created once per database and cached in its backing field map.
            val dispatcher: ContinuationInterceptor
            // A TransactionElement in the caller's context takes priority over both cached
            // dispatchers, so a call made inside withTransaction runs on that transaction's
            // dispatcher.
            val contextDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
            when {
                contextDispatcher != null -> dispatcher = contextDispatcher
                inTransaction -> dispatcher =
                    db.backingFieldMap.getOrPut("TransactionDispatcher") {
                        db.transactionExecutor.asCoroutineDispatcher()
                    } as CoroutineDispatcher
                else -> dispatcher =
                    db.backingFieldMap.getOrPut("QueryDispatcher") {
                        db.queryExecutor.asCoroutineDispatcher()
                    } as CoroutineDispatcher
            }

            return withContext(dispatcher) {
                callable.call()
            }
        }
    }
}
