// Stand-in for paging-rxjava2-ktx's DataSource.Factory.toFlowable (paging-rxjava2 2.1.2 is not
// served). It emits a PagedList from a fresh DataSource on subscription and a new one, from the last
// loaded key, each time that source is invalidated. Pages load on the io scheduler and are handed
// over on the main thread.
package androidx.paging

import android.os.Handler
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers

/**
 * Only a config is taken here; the library's toFlowable also accepts an initial key, a boundary
 * callback, fetch and notify schedulers and a backpressure strategy.
 */
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toFlowable(config: PagedList.Config): Flowable<PagedList<Value>> =
    Flowable.create({ emitter ->
        val source = PagedListSource(this, config, emitter)
        emitter.setCancellable(source::cancel)
        source.emitNew()
    }, BackpressureStrategy.LATEST)

private class PagedListSource<Key : Any, Value : Any>(
    val factory: DataSource.Factory<Key, Value>,
    val config: PagedList.Config,
    val emitter: FlowableEmitter<PagedList<Value>>
) : DataSource.InvalidatedCallback {
    private val mainThread = Handler(Looper.getMainLooper())
    private var dataSource: DataSource<Key, Value>? = null
    private var list: PagedList<Value>? = null

    @Synchronized
    fun emitNew() {
        if (emitter.isCancelled) return
        dataSource?.removeInvalidatedCallback(this)
        val source = factory.create().also { it.addInvalidatedCallback(this) }
        dataSource = source
        @Suppress("UNCHECKED_CAST")
        val pagedList = PagedList.Builder(source, config)
            .setFetchExecutor { Schedulers.io().scheduleDirect(it) }
            .setNotifyExecutor { mainThread.post(it) }
            .setInitialKey(list?.lastKey as Key?)
            .build()
        list = pagedList
        emitter.onNext(pagedList)
    }

    override fun onInvalidated() {
        Schedulers.io().scheduleDirect { emitNew() }
    }

    @Synchronized
    fun cancel() {
        dataSource?.removeInvalidatedCallback(this)
    }
}
