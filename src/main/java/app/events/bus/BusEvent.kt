/*
 * Base for a payload-free signal: dispatch pushes Unit into the shared publisher on the given
 * scheduler, which defaults to io.
 */
package app.events.bus

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

abstract class BusEvent {
    abstract fun getEventName(): String

    /**
     * Serialized so that concurrent dispatches emit one at a time; subscribers receive only
     * emissions made after they subscribe.
     */
    val publisher: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()

    fun dispatch(
        scheduler: Scheduler = Schedulers.io()
    ) {
        Observable.fromCallable(BusEventCallable(this))
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe()
    }
}
