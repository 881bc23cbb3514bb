/*
 * Wraps a Kotlin function as an RxJava Consumer, passing each value straight to it.
 */
package app.place.detail

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
    private val function: (T) -> Unit) :
    Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
