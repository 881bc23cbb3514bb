/*
 * Observes one place by id from placesStorage on the io scheduler and passes each non-null result
 * to the attached view on the main thread. Errors are logged only when Timber has a tree planted.
 * Each subscription goes into the inherited disposables. placeId and placesStorage must be set
 * before observePlace is called.
 */
package cz.garravik.app.ui.place_detail_events

import app.events.bus.CloseActivityBus
import app.events.bus.UpdatedRootPlaceCategoryBus
import app.places.dao.PlacesStorage
import app.settings.PreferencesSource
import cz.garravik.app.ui.BaseActivityPresenter
import app.place.detail.PlaceDetailEventsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class PlaceDetailEventsPresenter @Inject constructor(
        closeActivityBus: CloseActivityBus,
        val updatedRootPlaceCategoryBus: UpdatedRootPlaceCategoryBus
) : BaseActivityPresenter<PlaceDetailEventsView>(closeActivityBus) {

    @Inject
    lateinit var placesStorage: PlacesStorage

    @Inject
    lateinit var settingsStorage: PreferencesSource


    /**
     * This stays 0 until the activity sets it, so observePlace needs it assigned first.
     */
    var placeId: Long = 0

    fun observePlace() {
        val disposable = placesStorage.observePlaceById(placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it != null) view?.showPlaceDetail(it)
                }, Consumer<Throwable> {
                    if (Timber.treeCount() > 0)
                        Timber.e(it, "Error loading place")
                })
        // Each call adds one more subscription, and this method disposes none of the earlier ones.
        disposables.add(disposable)
    }

    /** A new root place category: the place is read again. */
    fun onRootPlaceTypeUpdate() = observePlace()

}
