/*
 * Function object that, when invoked, forwards to the presenter's onRootPlaceTypeUpdate, so it can
 * be passed wherever a no-argument callback is expected.
 */
package app.place.detail

import cz.garravik.app.ui.place_detail_events.PlaceDetailEventsPresenter

internal class RootPlaceTypeUpdater(private val presenter: PlaceDetailEventsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.onRootPlaceTypeUpdate()
    }
}
