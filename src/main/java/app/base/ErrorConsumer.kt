/*
 * One shared RxJava consumer that sends each error to Timber at error level.
 */
package app.base

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs an error of a subscription.
 */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
