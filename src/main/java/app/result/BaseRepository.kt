/*
 * Gives repositories a coroutine scope on the main dispatcher backed by a supervisor job, plus a
 * mapping from exceptions to failure types.
 */
package app.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext

abstract class BaseRepository : CoroutineScope {
    private val supervisorJob: Job = SupervisorJob()
    var loading = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorJob

    /**
     * UnknownHostException is checked first, timeouts and connection errors share NetworkFailure,
     * and everything else becomes GenericFailure.
     */
    fun toFailure(e: Throwable): Result = when {
        e is UnknownHostException -> UnknownHostFailure(e)
        e is SocketTimeoutException || e is ConnectException -> NetworkFailure(e)
        else -> GenericFailure(e)
    }
}
