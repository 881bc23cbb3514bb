/*
 * Holds the UTC zone and the device zone captured at first use.
 */
package app.config

import java.util.TimeZone

/**
 * Time zones for converting dates to and from epoch milliseconds.
 */
object TimeUtils {
    val tzUtc: TimeZone = TimeZone.getTimeZone("UTC")
    val tzLocal: TimeZone = TimeZone.getDefault()
}
