/*
 * Base success result carrying an optional untyped, mutable payload in value.
 */
package app.result

open class Success(var value: Any? = null) : Result()
