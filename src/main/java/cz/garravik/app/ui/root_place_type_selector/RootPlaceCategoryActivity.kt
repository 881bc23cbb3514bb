/*
 * Shows a vertical list of root place categories, fed from PlaceCategoriesStorage through a
 * presenter that onCreate builds by hand from the App component. The fine location permission is
 * read once at creation. It decides whether only root categories are watched or are combined with
 * nearest categories. Loaded data and errors come back through callback objects bound to the
 * presenter, and list picks go to a PlaceCategorySelectedCallback bound to this activity.
 */
package cz.garravik.app.ui.root_place_type_selector

import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import cz.garravik.app.utils.finishWithTransition
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garravik.app.App
import cz.garravik.app.misc.LocationService
import cz.upol.dod.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import cz.garravik.app.ui.BaseAppActivity
import app.place.detail.CloseViewAction
import app.ui.root_place_category.CallbackConsumer
import app.ui.root_place_category.CategoriesLoadedCallback
import app.ui.root_place_category.NearestCategoriesLoadedCallback
import app.ui.root_place_category.PlaceCategorySelectedCallback
import app.ui.root_place_category.RootPlaceCategoryScreen
import app.ui.root_place_category.list.RootPlaceCategoryAdapter
import javax.inject.Inject
import app.ui.root_place_category.CategoriesLoadErrorConsumer

/**
 * The presenter and the callbacks drive this screen: showCategories fills the list, close ends the
 * activity and startLocationService starts LocationService.
 */
class RootPlaceCategoryActivity : BaseAppActivity(), RootPlaceCategoryScreen {
    @Inject
    lateinit var presenter: RootPlaceCategoryPresenter
    /**
     * It is created in onCreate before any subscription exists, and touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RootPlaceCategoryAdapter

    override fun showError(throwable: Throwable) {

    }

    override fun showCategories(categories: List<Any>) {
        // The whole list is swapped and every row redrawn, so each emission fully replaces what
        // was shown.
        adapter.items = categories
        adapter.notifyDataSetChanged()
    }

    override fun hideLoading() {}

    override fun close() {
        finishWithTransition()
    }

    override fun startLocationService() {
        // The service is started, not bound, and nothing in this activity stops it.
        val intent = Intent(applicationContext, LocationService::class.java)
        startService(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = App.component
        // This assignment replaces whatever the @Inject field held, using the component's
        // providers directly.
        presenter = RootPlaceCategoryPresenter(
            component.placeCategoriesStorageProvider.get(), component.preferencesSourceProvider.get(),
            component.appProvider.get(), component.closeActivityBusProvider.get()
        )
        // This must run before the permission check below, which reaches this activity through
        // presenter.view and would find null without it.
        presenter.attachView(this)
        presenter.subscribeToBus(presenter.closeActivityBus, false, CloseViewAction(presenter))

        // Remember whether fine location access is granted
        presenter.hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // The flag is not re-read later, so a permission granted after creation takes effect only
        // when the activity is recreated.
        if (presenter.hasLocationPermission) {
            presenter.view?.startLocationService()
        }
        setContentView(R.layout.activity_root_place_type)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.title_text)
            .setText(getString(R.string.root_place_type_select_description))

        // Selection is handled by a callback bound to the activity, while loading results go to
        // callbacks bound to the presenter.
        adapter = RootPlaceCategoryAdapter(PlaceCategorySelectedCallback(this@RootPlaceCategoryActivity))
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )

        // Without location permission only the root categories stream is watched. With it, both streams
        // are combined, and nothing is delivered until each has emitted at least once. After that,
        // every change to either stream delivers a new pair.
        if (!presenter.hasLocationPermission) {
            // The subscription is kept in the presenter's disposables. Storage work runs on the IO
            // scheduler and results are delivered on the main thread, where the adapter may be
            // touched. The error consumer receives 0 here and 1 in the combined branch.
            presenter.disposables.add(presenter.placeCategoriesStorage
                .observeRootCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    CallbackConsumer(CategoriesLoadedCallback(presenter)),
                    CategoriesLoadErrorConsumer(0, presenter)
                ))
        } else {
            // Each combined pair goes to NearestCategoriesLoadedCallback, unlike the plain
            // branch's CategoriesLoadedCallback.
            presenter.disposables.add(
                Flowables.combineLatest(
                    presenter.placeCategoriesStorage
                        .observeNearestRootCategories(),
                    presenter.placeCategoriesStorage
                        .observeRootCategories()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        CallbackConsumer(NearestCategoriesLoadedCallback(
                            presenter
                        )), CategoriesLoadErrorConsumer(1, presenter)
                    )
            )
        }
    }

    override fun onDestroy() {
        // The presenter is detached before the activity itself is torn down.
        presenter.detach()
        super.onDestroy()
    }
}
