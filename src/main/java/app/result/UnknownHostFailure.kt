/*
 * Failure subtype that toFailure returns when a host name cannot be resolved.
 */
package app.result

open class UnknownHostFailure(t: Throwable? = null, status: Int? = null) : Failure(t)
