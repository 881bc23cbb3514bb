/*
 * Failure subtype that toFailure returns for socket timeouts and connection exceptions.
 */
package app.result

open class NetworkFailure(t: Throwable? = null, status: Int? = null) : Failure(t)
