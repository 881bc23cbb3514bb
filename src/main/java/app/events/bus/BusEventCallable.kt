package app.events.bus

import java.util.concurrent.Callable

internal class BusEventCallable<V>(private val bus: BusEvent) : Callable<Unit> {
    override fun call() {
        if (d0.a.a.b() > 0) {
            d0.a.a.d.h(null, "Bus ${bus.getEventName()} emitted.")
        }
        // Subscribers receive Unit: the bus reports only that something happened, with no payload.
        bus.publisher.onNext(Unit)
    }
}
