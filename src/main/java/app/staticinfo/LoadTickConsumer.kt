package app.staticinfo

import cz.garravik.app.ui.static_info.StaticInfoPresenter
import io.reactivex.functions.Consumer

/**
 * The tick value is ignored; every tick starts the organizations sync and then the places sync.
 */
class LoadTickConsumer<T>(private val presenter: StaticInfoPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.startOrganizationsSync()
        presenter.startPlacesSync()
    }

}
