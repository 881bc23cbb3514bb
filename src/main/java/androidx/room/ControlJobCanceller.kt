/*
 * Function1<Throwable?, Unit> is the shape of a coroutine completion handler, so an instance can
 * be registered with invokeOnCompletion.
 */
package androidx.room

import java.util.concurrent.Executor
import kotlinx.coroutines.Job

class ControlJobCanceller(executor: Executor, private val job: Job) :
    Function1<Throwable?, Unit> {
    /**
     * Any completion, with or without an error, cancels the job.
     */
    override fun invoke(throwable: Throwable?) = job.cancel()
}
