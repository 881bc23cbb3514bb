/*
 * Lends an executor thread to coroutines: the suspended caller receives the interceptor of a
 * runBlocking loop on this thread, so whatever it dispatches through that interceptor runs on this
 * thread while the loop lives.
 */
package androidx.room

import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class TransactionThreadRunnable(
    private val continuation: CancellableContinuation<ContinuationInterceptor>,
    executor: Executor,
    private val job: Job
) : Runnable {
    // Hands this thread's dispatcher to the waiting continuation, then holds the thread until the job ends.
    override fun run() = runBlocking {
        // The !! holds because runBlocking always installs its own event-loop dispatcher as the
        // interceptor.
        continuation.resume(coroutineContext[ContinuationInterceptor]!!)
        // While join suspends, runBlocking's loop keeps processing the work dispatched through
        // that interceptor.
        job.join()
    }
}
