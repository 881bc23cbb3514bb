/*
 * Failure subtype that BaseRepository.toFailure returns for unclassified exceptions.
 */
package app.result

open class GenericFailure(t: Throwable? = null, status: Int? = null) : Failure(t, status)
