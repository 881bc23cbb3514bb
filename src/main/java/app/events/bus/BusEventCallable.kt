/*
 * Performs one dispatch by logging the event name when a Timber tree is planted, then emitting
 * Unit to the publisher.
 */
package app.events.bus

import timber.log.Timber
import java.util.concurrent.Callable

internal class BusEventCallable(private val bus: BusEvent) : Callable<Unit> {
    override fun call() {
        if (Timber.treeCount() > 0) {
            Timber.d("Bus ${bus.getEventName()} emitted.")
        }
        bus.publisher.onNext(Unit)
    }
}
