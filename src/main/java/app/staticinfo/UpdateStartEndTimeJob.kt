package app.staticinfo

import app.config.DateFormats
import cz.garravik.app.ui.static_info.StaticInfoPresenter
import hirondelle.date4j.DateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateStartEndTimeJob(private val presenter: StaticInfoPresenter) {

    /**
     * Storage lookups run in the caller's coroutine context; only the view updates below switch to
     * Main.
     */
    suspend fun run(scope: CoroutineScope) {
        var timePeriod = presenter.placesStorage.getStartEndTimeForRootPlaceCategory(presenter.settingsStorage.rootPlaceId)
        if (timePeriod == null) {
            // Fallback to dates from config params
            timePeriod = presenter.configParamsStorage.getStartEndTimeForRootPlaceCategory(presenter.settingsStorage.rootPlaceId)
        }
        val times = timePeriod?.let { arrayOf(it.first, it.second) }
        var startTime = times?.get(0)
        var endTime = times?.get(1)
        // A year of 1970 is replaced by the fixed date 2020-11-27, keeping the time of day
        if (startTime != null && startTime.year == 1970) {
            startTime = DateTime(2020, 11, 27, startTime.hour, startTime.minute, startTime.second, startTime.nanoseconds)
        }
        if (endTime != null && endTime.year == 1970) {
            endTime = DateTime(2020, 11, 27, endTime.hour, endTime.minute, endTime.second, endTime.nanoseconds)
        }
        // Copied into a val so the null check inside the launched lambda can smart-cast it; the
        // var endTime cannot be smart-cast there.
        val finalEndTime = endTime
        scope.launch(Dispatchers.Main) {
            // Labels come from the unadjusted times, so they are null when neither source returns
            // a period.
            presenter.view?.setTimeLabels(times?.map { it.format("hh:mm") }?.toTypedArray())

            val currentRevision = DateFormats.getCurrentRevision(presenter.app.applicationContext)
            presenter.view?.setLoadingState(false)

            // Refreshing is only turned on when the current revision is later than the end time.
            if (finalEndTime != null && currentRevision > finalEndTime) {
                presenter.view?.setRefreshing(true)
            }
        }
    }
}
