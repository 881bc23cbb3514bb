/*
 * Logs errors from the static info refresh timer through Timber, at error level.
 */
package app.staticinfo

import io.reactivex.functions.Consumer
import timber.log.Timber

object TimerErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t, "Timer error")
    }

}
