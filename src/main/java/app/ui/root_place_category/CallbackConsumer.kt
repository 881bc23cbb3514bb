package app.ui.root_place_category

import u.b.s.d

/**
 * Adapts a Kotlin function to the consumer interface.
 */
class CallbackConsumer<T : Any>(private val handler: Function1<T, Unit>) : d<T> {

    /**
     * Forwards each value unchanged to the wrapped function.
     */
    override fun f(value: T) {
        handler.invoke(value)
    }

}
