package app.staticinfo

import cz.garravik.app.ui.static_info.StaticInfoPresenter
import io.reactivex.functions.Consumer

/**
 * The tick value is ignored; every tick starts the organizers load and then the start/end times load.
 */
class LoadTickConsumer<T>(private val presenter: StaticInfoPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.loadOrganizers()
        presenter.loadStartEndTimes()
    }

}
