package app.event.dao

/**
 * Both bounds are nullable and default to null, so either may be absent.
 */
data class StartEndTime(
    var startAt: t.a.a? = null,
    var endAt: t.a.a? = null
)
