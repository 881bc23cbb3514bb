/*
 * Adapts a Kotlin lambda to an RxJava Consumer, discarding its result.
 */
package app.event.detail

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T : Any>(val function: (t: T) -> Any?) :
    Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
