/*
 * Shared presenter base that holds a nullable view, a coroutine Job and a CompositeDisposable, all
 * of which detach tears down. attachView stores the view and calls onViewAttached, where the shown
 * subclasses call registerLifecycleObserver. Once that is registered, the view's ON_RESUME,
 * ON_PAUSE and ON_DESTROY events drive onAttach, onDetach and detach. Bus subscriptions go into
 * disposables, so they end together with the presenter.
 */
package cz.garravik.app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.base.ErrorConsumer
import app.events.bus.BusEvent
import app.place.detail.FunctionConsumer
import app.result.BaseRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

abstract class BasePresenter<T> : LifecycleObserver, CoroutineScope {

    /**
     * Built from the main dispatcher and job on every read, so cancelling it cancels job and every
     * coroutine launched in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val job = Job()
    val disposables = CompositeDisposable()
    var view: T? = null
        private set
    private var attachedManagers: List<BaseRepository> = emptyList()

    open fun getAttachedManagers(): List<BaseRepository> {
        return emptyList()
    }

    fun attachView(view: T) {
        if (Timber.treeCount() > 0) Timber.d("Attached presenter: $this")
        this.view = view
        onViewAttached()
    }

    fun detach() {
        view = null
        // Once this runs, new launches in this scope are cancelled at once, and per RxJava any
        // disposable added later to the disposed composite is disposed immediately.
        coroutineContext.cancel()
        disposables.dispose()
    }

    fun registerLifecycleObserver() {
        // Only a view that is a LifecycleOwner gets the annotated callbacks; for any other view,
        // detach has to be called by hand.
        if (view is LifecycleOwner) {
            (view as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    fun subscribeToBus(bus: BusEvent, runNow: Boolean, action: () -> Unit) {
        disposables.add(bus.publisher
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer { action() }, ErrorConsumer))
        // Optionally run the action right away as well
        if (runNow) {
            action()
        }
    }

    abstract fun onViewAttached()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAttach() {
        attachedManagers = getAttachedManagers()
        for (manager in attachedManagers) {
            // Any manager whose loading is false at ON_RESUME makes this throw.
            if (!manager.loading) {
                throw RuntimeException("Managers returned by getAttachedManagers() must be attached")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onDetach() {
        for (manager in attachedManagers) {
            manager.coroutineContext.cancel()
            manager.loading = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        detach()
    }

}
