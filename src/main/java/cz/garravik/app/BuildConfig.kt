/*
 * Holds compile-time build flags as constants readable from anywhere.
 */
package cz.garravik.app

/**
 * Build flags. The app's minimum SDK (21) loads every dex file itself, so MultiDex is not needed.
 */
object BuildConfig {
    const val MULTIDEX_ENABLED = false
}
