/*
 * Presenter base for activities: attachToActivity attaches the view, which registers the lifecycle
 * observer, then subscribes to closeActivityBus so that a published event runs CloseViewAction on
 * this presenter.
 */
package cz.garravik.app.ui

import app.place.detail.CloseViewAction
import app.ui.BaseView
import app.events.bus.CloseActivityBus

abstract class BaseActivityPresenter<T : BaseView> constructor(
        val closeActivityBus: CloseActivityBus
) : BasePresenter<T>() {

    public override fun onViewAttached() {
        registerLifecycleObserver()
    }

    fun attachToActivity(view: T) {
        attachView(view)
        subscribeToBus(closeActivityBus, false, CloseViewAction(this))
    }

}
