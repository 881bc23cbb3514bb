// Stand-in for the Room runtime's coroutine transaction support (room-ktx): the context element of a
// suspending transaction, and the context that withTransaction runs in (one thread of the transaction
// executor held for the transaction, through the app's own TransactionThreadRunnable and ControlJobCanceller).
package androidx.room

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.suspendCancellableCoroutine

class TransactionElement(
    private val transactionThreadControlJob: Job,
    val transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement> get() = TransactionElement

    /**
     * Room's class raises this count in an acquire() method, which this stub lacks, so only code
     * outside the class can raise it before release().
     */
    val referenceCount = AtomicInteger(0)

    fun release() {
        if (referenceCount.decrementAndGet() < 0) throw IllegalStateException("Transaction was never started or was already released.")
        if (referenceCount.get() == 0) transactionThreadControlJob.cancel()
    }
}

internal suspend fun RoomDatabase.createTransactionContext(): CoroutineContext {
    val controlJob = Job()
    coroutineContext[Job]?.invokeOnCompletion { controlJob.cancel() }
    val dispatcher = transactionExecutor.acquireTransactionThread(controlJob)
    val transactionElement = TransactionElement(controlJob, dispatcher)
    val threadLocalElement = RoomDatabase.SuspendingTransaction.ID.asContextElement(System.identityHashCode(controlJob))
    return dispatcher + transactionElement + threadLocalElement
}

private suspend fun Executor.acquireTransactionThread(controlJob: Job): ContinuationInterceptor =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(ControlJobCanceller(this, controlJob))
        try {
            execute(TransactionThreadRunnable(continuation, this, controlJob))
        } catch (ex: RejectedExecutionException) {
            continuation.cancel(IllegalStateException("Unable to acquire a thread to perform the database transaction.", ex))
        }
    }
