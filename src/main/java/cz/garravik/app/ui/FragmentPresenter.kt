/*
 * Fragment presenter base that registers the lifecycle observer when a view attaches.
 */
package cz.garravik.app.ui

abstract class FragmentPresenter<T : Any> : BasePresenter<T>() {

    public override fun onViewAttached() {
        registerLifecycleObserver()
    }
}
