package app.placedetail

import cz.garravik.app.ui.place_detail_events.PlaceDetailEventsPresenter
import kotlin.jvm.internal.FunctionReference

/**
 * Zero-arity callable bound to one presenter. Each invoke calls onRootPlaceTypeUpdate on that
 * presenter.
 */
internal class RootPlaceTypeUpdater(presenter: PlaceDetailEventsPresenter) :
    FunctionReference(0, presenter), () -> Unit {
    override fun invoke() {
        (receiver as PlaceDetailEventsPresenter).onRootPlaceTypeUpdate()
    }

    override fun getName() = "onRootPlaceTypeUpdate"

    override fun getOwner() = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaceDetailEventsPresenter::class.java)

    /**
     * JVM descriptor for a method with no parameters that returns void.
     */
    override fun getSignature() = "onRootPlaceTypeUpdate()V"
}
