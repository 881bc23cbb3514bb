package app.staticinfo

import app.config.DateFormats
import cz.garravik.app.ui.static_info.StaticInfoPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateStartEndTimeJob(private val presenter: StaticInfoPresenter) {

    /**
     * Storage lookups run in the caller's coroutine context; only the view updates below switch to
     * Main.
     */
    suspend fun run(scope: CoroutineScope) {
        var timePeriod = presenter.placesStorage.getStartEndTimeForRootPlaceCategory(presenter.settingsStorage.timestamp)
        if (timePeriod == null) {
            // Fallback to dates from config params
            timePeriod = presenter.configParamsStorage.getStartEndTime(presenter.settingsStorage.timestamp)
        }
        val times = timePeriod?.let { arrayOf(it.first, it.second) }
        var startTime = times?.get(0)
        var endTime = times?.get(1)
        // A year of 1970 is replaced by the fixed date 2020-11-27, keeping the time of day
        startTime?.l()
        if (startTime != null && startTime.f == 1970) {
            startTime = t.a.a(2020, 11, 27, startTime.i, startTime.j, startTime.k, startTime.l)
        }
        endTime?.l()
        if (endTime != null && endTime.f == 1970) {
            endTime = t.a.a(2020, 11, 27, endTime.i, endTime.j, endTime.k, endTime.l)
        }
        // Copied into a val so the null check inside the launched lambda can smart-cast it; the
        // var endTime cannot be smart-cast there.
        val finalEndTime = endTime
        scope.launch(Dispatchers.Main) {
            // Labels come from the unadjusted times, so they are null when neither source returns
            // a period.
            presenter.view?.setTimeLabels(times?.map { it.p("hh:mm") }?.toTypedArray())

            val currentRevision = DateFormats.getCurrentRevision(presenter.app.applicationContext)
            presenter.view?.setLoadingState(false)

            // Refreshing is only turned on when the current revision is later than the end time.
            if (finalEndTime != null && currentRevision > finalEndTime) {
                presenter.view?.setRefreshing(true)
            }
        }
    }
}
