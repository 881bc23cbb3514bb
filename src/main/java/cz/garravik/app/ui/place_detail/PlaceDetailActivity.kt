/*
 * Shows the detail screen for one place: title, category, header image, address with an optional
 * distance, description, web link and an embedded list of that place's events. onCreate injects
 * and attaches the presenter and builds the layout, then calls loadPlace. loadPlace reads the
 * place id from the intent, subscribes through the presenter to the stored place and to the
 * root-category bus, and swaps in the events fragment. Category updates reach
 * onPlaceCategoryLoaded, and both it and onPlaceLoaded recolour the screen through
 * applyInterfaceColor. The presenter holds the state these steps share: placeId, place and
 * disposables.
 */
package cz.garravik.app.ui.place_detail

import cz.garravik.app.utils.trimSpannable
import androidx.core.os.bundleOf
import cz.garravik.app.utils.createInterfaceColors
import cz.garravik.app.utils.getDrawableFromRes
import cz.garravik.app.utils.goToSettings
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.setMenuIcon
import cz.garravik.app.utils.setupLinks
import cz.garravik.app.utils.setupToolbar
import cz.garravik.app.utils.formatDistance
import cz.garravik.app.utils.isValidDistance
import cz.garravik.app.utils.showIf
import cz.garravik.app.utils.visible
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.App
import cz.garravik.app.ui.event_detail.EventDetailActivity
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_place_detail_new.*
import app.config.ServerConfig
import app.place.category.PlaceCategoryItem
import app.theme.InterfaceColors
import app.place.model.PlaceItem
import cz.garravik.app.ui.BaseAppActivity
import app.event.detail.EventsListFragment
import app.typeface.TypefaceCache
import app.typeface.HtmlTagHandler
import app.place.detail.PlaceDetailView
import app.place.detail.NoOpInternalLinkHandler
import app.place.detail.PlaceLoadErrorLogger
import app.place.detail.PlaceLoadedHandler
import app.place.detail.FunctionConsumer
import javax.inject.Inject
import timber.log.Timber

class PlaceDetailActivity : BaseAppActivity(), PlaceDetailView, View.OnClickListener {

    @Inject
    lateinit var presenter: PlaceDetailPresenter

    /**
     * Injection must come before attachToActivity because presenter is lateinit. setContentView
     * must come before the toolbar and header views are touched. loadPlace runs last because its
     * fragment transaction targets a container in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.initComponent().inject(this)
        presenter.attachToActivity(this)
        setContentView(R.layout.activity_place_detail_new)
        setupToolbar(true, false)
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.places_detail_title)
        title_header_layout.background = getDrawableFromRes(R.drawable.place_grid_overlay)
        loadPlace()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_settings_item, menu)
        setMenuIcon(menu, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)
        return true
    }


    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, so it no longer refers to this view
        // while the activity is torn down.
        presenter.detach()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, loadPlace would read the place id from the intent that first started
        // the activity.
        setIntent(intent)
        // The presenter stays attached: a detached one cannot load again.
        loadPlace()
        // The screen now shows a different place, so the scroll position is reset to the top.
        scroll_view.fullScroll(View.FOCUS_UP)
    }

    /**
     * Returns true for every item, including ones it does not handle, so no other handler sees
     * them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_settings) {
            goToSettings()
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Timber.d("onRequestPermissionResult()")
        when (requestCode) {
            // Only this request code is handled. A grant re-runs onPlaceLoaded with the stored
            // place, so the location-permission branch there can now add the distance.
            666 -> if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                presenter.view?.onPlaceLoaded(presenter.place)
            }
        }
    }

    override fun loadPlace() {
        // If the extra is missing, placeId becomes 0.
        presenter.placeId = intent.getLongExtra("fragment_arg_place_id", 0)
        // The callback reads presenter.place when the bus fires, not when the subscription is
        // made, so it uses whatever place is stored at that moment.
        presenter.subscribeToBus(presenter.updatedRootPlaceCategoryBus, false) {
            presenter.view?.onPlaceCategoryLoaded(presenter.place?.placeCategory)
        }

        // Storage work runs on the io scheduler and results are delivered on the main thread,
        // because the handler updates views. The disposable is added to the presenter's set so it
        // can be released with the presenter.
        presenter.disposables.add(presenter.placesStorage.observePlaceById(presenter.placeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(FunctionConsumer(PlaceLoadedHandler(presenter)), PlaceLoadErrorLogger))

        supportFragmentManager.beginTransaction().run {
            // replace, rather than add, drops any events list already in the container, so after
            // onNewIntent only the new place's events are shown.
            replace(
                R.id.events_data_layout,
                EventsListFragment.newInstance(
                    filterPlaceId = presenter.placeId,
                    displayPlaces = false,
                    isEmbedded = true
                ),
                null
            )
            commit()
        }

    }

    /**
     * Sets the toolbar, status bar, header background and the tint of both address buttons from
     * one InterfaceColors value.
     */
    fun applyInterfaceColor(colors: InterfaceColors) {
        if (Timber.treeCount() > 0) Timber.d("setInterfaceColor()")
        val primaryColor =
            colors.getPrimaryColor(this@PlaceDetailActivity)
        var statusbarColor = colors.statusBarColor
        var toolbarColor = colors.toolbarColor

        // When colorType is 1, statusBarColor and toolbarColor hold colour resource ids and are
        // resolved here. Otherwise they are used directly as colour values.
        if (colors.colorType == 1) {
            statusbarColor = ContextCompat.getColor(this, statusbarColor)
            toolbarColor = ContextCompat.getColor(this, toolbarColor)
        }

        // findViewById also matches the view it is called on, so this returns the toolbar itself
        // when its id is R.id.toolbar.
        toolbar!!.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(toolbarColor)
        window.statusBarColor = statusbarColor
        header_image.setBackgroundColor(primaryColor)
        address_show_button.setTextColor(
            colors.getButtonsTextColor(this)
        )

        val drawable =
            AppCompatResources.getDrawable(this, R.drawable.ic_map_marker_small)
        drawable?.setTint(primaryColor)
        address_show_button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        val navIcon = AppCompatResources.getDrawable(this, R.drawable.ic_gps_fixed)
        navIcon?.setTint(primaryColor)
        address_distance_gps_button.setCompoundDrawablesWithIntrinsicBounds(navIcon, null, null, null)
    }

    override fun onPlaceLoaded(place: PlaceItem?) {
        // A null place returns early and leaves whatever the screen already shows.
        if (place == null) return
        logEvent(
            "place_detail_view",
            bundleOf("item_id" to place.placeId, "item_name" to place.title, "item_category" to place.categoryId)
        )

        // Category colours apply only when the config uses place category colours. Otherwise default
        // InterfaceColors are used.
        val colors =
            if (ServerConfig.usePlaceCategoryColors) createInterfaceColors(place.placeCategory?.color) else InterfaceColors()
        applyInterfaceColor(colors)
        // The category label is hidden when there is no category or when its title equals the
        // place title, so the same text is not shown twice.
        place_category_text.showIf(place.placeCategory != null && place.placeCategory?.title != place.title)
        place_category_text.text = place.placeCategory?.title
        // A place with no images passes null to Glide.
        Glide.with(this).load(place.images.firstOrNull()?.imageUrl)
            .apply(RequestOptions().centerCrop()).into(header_image)
        place_text.text = place.title

        favourite_layout.gone()

        val address = place.address

        address_text.visible()
        // For a blank address the text is still set, so the permission branch below appends to the
        // same text.
        if (address.isBlank()) {
            address_text.gone()
            address_text.text = address
        } else {
            address_text.visible()
            address_text.text = address
        }

        address_show_button.background = AppCompatResources.getDrawable(this, R.drawable.event_button_bg)
        address_show_button.setOnClickListener(this)

        address_distance_gps_button.background = AppCompatResources.getDrawable(this, R.drawable.button_shape)

        // Distance is only shown when fine location is granted. Without it, the GPS button is
        // hidden and only the address remains.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            address_text.visible()
            // The distance is rounded before the check. For example, 1234.6 becomes 1235 and is
            // then formatted; if isValidDistance rejects the value, the result is null.
            val distance = Math.round(place.distance).let { if (isValidDistance(it)) formatDistance(it) else null }
            if (distance != null) {
                address_text.text = "${address_text.text} ($distance)"
                address_distance_gps_button.gone()
            } else {
                address_text.text = "${address_text.text}\n(${getString(R.string.place_no_distance)})"
                address_distance_gps_button.text = getString(R.string.place_open_gps_settings)
                address_distance_gps_button.visible()
                address_distance_gps_button.setOnClickListener(this)
            }
        } else {
            address_distance_gps_button.gone()
        }

        // The opening-hours header and text are always hidden on this screen.
        opened_text.gone()
        opened_header_text.gone()

        val spanned = Html.fromHtml(
            place.description.trim(),
            null,
            HtmlTagHandler(TypefaceCache.getBoldTypeface(this))
        )

        desc_text.setupLinks(this, root, R.color.primary, NoOpInternalLinkHandler)
        // Emptiness is tested on the plain text of the parsed HTML, so a description made only of
        // markup or whitespace hides the whole description section.
        if (spanned.toString().trim().isNotEmpty()) {
            desc_header_text.visible()
            desc_text.text = spanned.trimSpannable()
            desc_text.setLinkTextColor(ContextCompat.getColor(this, R.color.primary))
            desc_text.visible()
        } else {
            desc_header_text.gone()
            desc_text.gone()
        }

        // A null or blank embedUrl hides the web header together with its text.
        if (place.embedUrl.isNullOrBlank()) {
            web_header_text.gone()
            web_text.gone()
        } else {
            web_header_text.visible()
            web_text.visible()
            web_text.text = place.embedUrl
        }
    }

    override fun onPlaceCategoryLoaded(placeCategory: PlaceCategoryItem?) {
        // Uses the same colour rule as onPlaceLoaded, so a category update recolours the screen
        // without a new place being loaded.
        val colors = if (ServerConfig.usePlaceCategoryColors) createInterfaceColors(placeCategory?.color) else InterfaceColors()
        applyInterfaceColor(colors)

        // Categories listed in busStops replace three labels: index 0 for the toolbar title, 1 for
        // the place header and 2 for the description header. Any matching entry must supply
        // non-null values at all three indices, or the !! throws.
        if (ServerConfig.busStops.keys.contains(placeCategory?.placeCategoryId)) {
            toolbar.findViewById<TextView>(R.id.title_text)
                .setText(ServerConfig.busStops[placeCategory?.placeCategoryId]?.get(0)!!)
            place_header_text.setText(ServerConfig.busStops[placeCategory?.placeCategoryId]?.get(1)!!)
            desc_header_text.setText(ServerConfig.busStops[placeCategory?.placeCategoryId]?.get(2)!!)
            opened_text.gone()
            opened_header_text.gone()
            favourite_layout.gone()
        } else if (placeCategory != null) {
            place_header_text.setText(R.string.place_title_header)
        }
        // The duplicate check compares against the title of the place currently held by the
        // presenter.
        place_category_text.showIf(placeCategory != null && placeCategory.title != presenter.place?.title)
        place_category_text.text = placeCategory?.title
    }

    override fun switchToMapPage(placeId: Long) {
        Timber.d("switchToMapPage(): $placeId")
        val intent = Intent(applicationContext, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity to the front and finishes the activities above
        // it, this screen included. The place id is passed as a Long extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("PENDING_PLACE_TO_SHOW", placeId)
        startActivity(intent)
    }

    override fun close() {
        finish()
    }

    /**
     * Finishes directly instead of calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.address_show_button -> presenter.view?.switchToMapPage(presenter.placeId)
            // Starting the settings screen can throw if no activity handles the intent. The error
            // is logged and a toast is shown instead.
            R.id.address_distance_gps_button -> try {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } catch (e: Exception) {
                Timber.e(e, "open gps settings")
                Toast.makeText(this, R.string.place_open_gps_error, Toast.LENGTH_SHORT).show()
            }
            R.id.layout_event_simple_list_item_in_place_detail -> {
                (v.tag as Int?)?.let {
                    if (it == 0) return@let
                    val showEventIntent = Intent(
                        this@PlaceDetailActivity,
                        EventDetailActivity::class.java
                    )
                    showEventIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    showEventIntent.putExtra(
                        "fragment_arg_event_id", it
                    )
                    startActivity(showEventIntent)
                }
            }
        }
    }
}
