/*
 * Checks how BaseRepository.toFailure classifies exceptions, using an anonymous subclass that adds
 * nothing. An unknown host maps to UnknownHostFailure, which keeps the same throwable. Timeouts
 * and refused connections map to NetworkFailure, and any other IOException maps to GenericFailure,
 * which is not a NetworkFailure.
 */
package app.result

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class BaseRepositoryTest {
    private val repository = object : BaseRepository() {}

    @Test
    fun networkErrorsMapToTheirFailureTypes() {
        val unknownHost = UnknownHostException("no.such.host")
        val failure = repository.toFailure(unknownHost)
        assertTrue(failure is UnknownHostFailure)
        assertSame(unknownHost, (failure as Failure).throwable)
        assertTrue(repository.toFailure(SocketTimeoutException()) is NetworkFailure)
        assertTrue(repository.toFailure(ConnectException()) is NetworkFailure)
    }

    @Test
    fun otherErrorsBecomeGenericFailures() {
        val failure = repository.toFailure(IOException("broken pipe"))
        assertTrue(failure is GenericFailure)
        assertTrue(failure !is NetworkFailure)
    }
}
