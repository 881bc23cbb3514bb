/*
 * Shows one place's title above a list of events filtered to that place, and reloads both when a
 * new place id arrives. The activity builds its presenter by hand from the App component's
 * providers and fills in the two storage fields. It then attaches the presenter, passes it the id
 * and subscribes it to the root category bus. The fragment and the place observation start only
 * after the layout is set. The presenter calls back into showPlaceDetail with the loaded place and
 * into close to finish the activity.
 */
package cz.garravik.app.ui.place_detail_events

import cz.garravik.app.utils.goToSettings
import cz.garravik.app.utils.setMenuIcon
import cz.garravik.app.utils.setupToolbar
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.App
import app.place.model.PlaceItem
import cz.garravik.app.ui.BaseAppActivity
import app.event.detail.EventsListFragment
import app.place.detail.PlaceDetailEventsView
import app.place.detail.RootPlaceTypeUpdater
import cz.upol.dod.R
import javax.inject.Inject

class PlaceDetailEventsActivity : BaseAppActivity(), PlaceDetailEventsView {

    @Inject
    lateinit var presenter: PlaceDetailEventsPresenter


    override fun showPlaceDetail(place: PlaceItem) {
        // The presenter calls this on the main thread, and it needs the layout from onCreate to be
        // set already.
        findViewById<TextView>(R.id.title_text).text = place.title
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = App.component
        // The @Inject field is assigned directly here, so both lateinit storage fields must be set
        // by hand before observePlace runs, or it throws UninitializedPropertyAccessException.
        presenter = PlaceDetailEventsPresenter(
                component.closeActivityBusProvider.get(),
                component.updatedRootPlaceCategoryBusProvider.get()
        )

        presenter.placesStorage = component.placesStorageProvider.get()
        presenter.settingsStorage = component.preferencesSourceProvider.get()
        presenter.attachToActivity(this)

        // Missing extras or a missing or non-Long "place_id" make this line throw, so every caller
        // must put a Long under that key.
        val placeId = intent.extras!!["place_id"] as Long
        presenter.placeId = placeId
        presenter.subscribeToBus(presenter.updatedRootPlaceCategoryBus, false, RootPlaceTypeUpdater(presenter))


        setContentView(R.layout.activity_place_detail_events)
        setupToolbar(true, false)

        // construct the list fragment
        val transaction = supportFragmentManager.beginTransaction()
        // The container comes from the layout set above; replace drops whatever fragment it held
        // before.
        transaction.replace(R.id.contentLayout, EventsListFragment.newInstance(filterPlaceId = placeId))
        transaction.commit()

        // This runs last so the title view exists when the first result is posted to the main
        // thread.
        presenter.observePlace()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_settings_item, menu)
        // The menu is taken as non-null here.
        setMenuIcon(menu!!, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)
        return true
    }

    override fun onDestroy() {
        // detach from presenter
        presenter.detach()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)

            // The activity is reused and its presenter stays attached (a detached one cannot load
            // again); it is given the new id in the same order as in onCreate.
            val placeId = intent.extras!!["place_id"] as Long
            presenter.placeId = placeId
            presenter.subscribeToBus(presenter.updatedRootPlaceCategoryBus, false, RootPlaceTypeUpdater(presenter))
            // construct the list fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.contentLayout, EventsListFragment.newInstance(filterPlaceId = placeId))
            transaction.commit()

            presenter.observePlace()
        }
    }

    override fun close() {
        this.finish()
    }

    /**
     * True is returned for every item, including ids not matched below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        when (item.itemId) {

            R.id.menu_item_settings -> goToSettings()
            android.R.id.home -> finish()
        }

        return true
    }
}
