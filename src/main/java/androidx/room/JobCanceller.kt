/*
 * Has the coroutine completion handler shape, so it can cancel its job when another job completes.
 */
package androidx.room

import kotlinx.coroutines.Job

class JobCanceller(
    private val job: Job
) : Function1<Throwable?, Unit> {
    /**
     * Cancels the held job whatever the throwable, including null.
     */
    override fun invoke(throwable: Throwable?) = job.cancel()
}
