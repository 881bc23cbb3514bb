/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding its result.
 */
package app.news.list

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {
	override fun accept(value: Any?) {
		function(value)
	}
}
