package app.news.list

import u.b.s.d

/**
 * Forwards each value to function; its result is discarded.
 */
class FunctionConsumer(private val function: (Any?) -> Any) : d<Any?> {
	override fun f(value: Any?) {
		function(value)
	}
}
