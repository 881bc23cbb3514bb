package app.ui.root_place_category

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to the consumer interface.
 */
class CallbackConsumer<T : Any>(private val handler: Function1<T, Unit>) : Consumer<T> {

    /**
     * Forwards each value unchanged to the wrapped function.
     */
    override fun accept(value: T) {
        handler.invoke(value)
    }

}
