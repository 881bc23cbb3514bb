/*
 * Pairs an optional start time and end time, both null by default.
 */
package app.event.dao

import hirondelle.date4j.DateTime

data class StartEndTime(
    var startAt: DateTime? = null,
    var endAt: DateTime? = null
)
