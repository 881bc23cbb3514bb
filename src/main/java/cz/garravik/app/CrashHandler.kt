/*
 * Wraps an uncaught exception handler so that each crash is logged first and then passed on; with
 * no previous handler, nothing runs after logging.
 */
package cz.garravik.app

import timber.log.Timber

/**
 * Logs an uncaught exception through the log trees (Crashlytics among them), then hands it to the
 * handler that was installed before.
 */
class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Timber.e(throwable, "Uncaught exception in thread ${thread.name}")
        previous?.uncaughtException(thread, throwable)
    }
}
