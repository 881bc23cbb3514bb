package cz.garravik.app.ui.place_detail

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.support.v4.media.session.MediaSessionCompat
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
import lib.app.core.config.Configs
import lib.app.core.model.category.PlaceCategory
import app.theme.InterfaceColors
import lib.app.core.model.place.Place
import lib.app.core.ui.BaseActivity
import app.event.detail.EventsListFragment
import lib.app.core.ui.html.HtmlStyle
import app.typeface.HtmlTagHandler
import app.place.detail.PlaceDetailView
import timber.log.Timber

class PlaceDetailActivity : BaseActivity(), PlaceDetailView, View.OnClickListener {

    @Inject
    lateinit var presenter: PlaceDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the lateinit presenter is touched, and attaching must come
        // before loadPlace so that presenter.view reaches this activity.
        App.initComponent().inject(this)
        presenter.attachToActivity(this)
        setContentView(R.layout.activity_place_detail_new)
        MediaSessionCompat.Z(this, true, false)
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.places_detail_title)
        title_header_layout.background = MediaSessionCompat.l1(this, R.drawable.place_grid_overlay)
        loadPlace()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_settings_item, menu)
        MediaSessionCompat.J0(this, menu, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)
        return true
    }


    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // getIntent keeps returning the launch intent unless it is replaced here, and loadPlace
        // reads the place id from it.
        setIntent(intent)
        // The presenter is detached and re-attached before loading the newly requested place.
        presenter.detach()
        presenter.attachToActivity(this)
        loadPlace()
        scroll_view.q(33)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_settings) {
            MediaSessionCompat.Q0(this)
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every menu item is reported as consumed, including unknown ones.
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Timber.d.m("onRequestPermissionResult()")
        when (requestCode) {
            // Only request code 666 is handled. An interrupted request delivers empty arrays,
            // hence the size check. On grant, the cached place is re-rendered so the distance
            // section appears.
            666 -> if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                presenter.view?.onPlaceLoaded(presenter.place)
            }
        }
    }

    fun loadPlace() {
        // If the extra is absent, 0 is used and the storage is queried with that id.
        presenter.placeId = intent.getLongExtra("fragment_arg_place_id", 0)
        presenter.subscribeToBus(presenter.updatedRootPlaceCategoryBus, false) {
            presenter.view?.onPlaceCategoryLoaded(it)
        }

        // Errors are dropped by the empty handler, so the view keeps whatever it showed before.
        MediaSessionCompat.E0(
            presenter.disposables,
            presenter.placesStorage.observePlacesByCategory(presenter.placeId)
                .c(AndroidSchedulers.mainThread())
                .g(Schedulers.c)
                .d({
                    presenter.place = it
                    presenter.view?.onPlaceLoaded(it)
                }, {})
        )

        // This runs on every load, including from onNewIntent, so the events list follows the
        // current place id.
        supportFragmentManager.beginTransaction().run {
            e(
                R.id.events_data_layout,
                EventsListFragment.newInstance(
                    placeId = presenter.placeId,
                    showDayHeaders = false,
                    showPlace = false,
                    showFab = true
                ),
                null
            )
            c()
        }

    }

    fun applyInterfaceColor(colors: InterfaceColors) {
        if (Timber.treeCount() > 0) Timber.d.n(null, "setInterfaceColor()")
        val primaryColor =
            colors.getPrimaryColor(this@PlaceDetailActivity)
        var statusbarColor = colors.statusBarColor
        var toolbarColor = colors.toolbarColor

        if (colors.colorType == 1) {
            statusbarColor = MediaSessionCompat.q(this, statusbarColor)
            toolbarColor = MediaSessionCompat.q(this, toolbarColor)
        }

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

    override fun onPlaceLoaded(place: Place?) {
        // A null place leaves the screen as it is.
        if (place == null) return
        trackEvent(
            "place_detail_view",
            MediaSessionCompat.j(
                "item_id" to place.placeId,
                "item_name" to place.title,
                "item_category" to place.categoryId
            )
        )

        // Category colours apply only when the config is searchable. Otherwise default
        // InterfaceColors are used.
        val colors =
            if (Configs.current.isSearchable) MediaSessionCompat.M(place.placeCategory?.color) else InterfaceColors()
        applyInterfaceColor(colors)
        MediaSessionCompat.N0(
            place_category_text,
            place.placeCategory != null && place.placeCategory?.title != place.title
        )
        place_category_text.text = place.placeCategory?.title
        Glide.with(this).load(place.images.firstOrNull()?.imageUrl)
            .apply(RequestOptions().d()).into(header_image)
        place_text.text = place.title

        MediaSessionCompat.Q(favourite_layout)

        val address = place.address

        // The address view is shown before the blank check, and the location branch below shows it
        // again and appends to its current text.
        MediaSessionCompat.m1(address_text)
        if (a0.a.a.a.a.a(address)) {
            MediaSessionCompat.Q(address_text)
        } else {
            MediaSessionCompat.m1(address_text)
            address_text.text = address
        }

        address_show_button.background = AppCompatResources.getDrawable(this, R.drawable.event_button_bg)
        address_show_button.setOnClickListener(this)

        address_distance_gps_button.background = AppCompatResources.getDrawable(this, R.drawable.button_shape)

        // The distance line and the GPS button depend on the fine location permission.
        if (MediaSessionCompat.V(this, "android.permission.ACCESS_FINE_LOCATION")) {
            MediaSessionCompat.m1(address_text)
            val distance = MediaSessionCompat.J(place.distance)
            if (distance != null) {
                // For example, an address "Main St" becomes "Main St (<distance>)", and the
                // settings button is hidden.
                address_text.text = "${address_text.text} ($distance)"
                MediaSessionCompat.Q(address_distance_gps_button)
            } else {
                // With no distance, a note goes on a new line and the button opens the system
                // location settings.
                address_text.text = "${address_text.text}\n(${getString(R.string.place_no_distance)})"
                address_distance_gps_button.text = getString(R.string.place_open_gps_settings)
                MediaSessionCompat.m1(address_distance_gps_button)
                address_distance_gps_button.setOnClickListener(this)
            }
        } else {
            MediaSessionCompat.Q(address_distance_gps_button)
        }

        MediaSessionCompat.Q(opened_text)
        MediaSessionCompat.Q(opened_header_text)

        val spanned = Html.fromHtml(
            place.description.trim(),
            null,
            HtmlTagHandler(HtmlStyle.from(this))
        )

        MediaSessionCompat.a0(desc_text, this, root, R.color.primary) {}
        // A description holding only markup or whitespace produces empty text, so the whole
        // section is hidden.
        if (spanned.toString().trim().isNotEmpty()) {
            MediaSessionCompat.m1(desc_header_text)
            desc_text.text = MediaSessionCompat.j1(spanned)
            desc_text.setLinkTextColor(ContextCompat.getColor(this, R.color.primary))
            MediaSessionCompat.m1(desc_text)
        } else {
            MediaSessionCompat.Q(desc_header_text)
            MediaSessionCompat.Q(desc_text)
        }

        if (a0.a.a.a.a.a(place.web)) {
            MediaSessionCompat.Q(web_header_text)
            MediaSessionCompat.Q(web_text)
        } else {
            MediaSessionCompat.m1(web_header_text)
            MediaSessionCompat.m1(web_text)
            web_text.text = place.web
        }
    }

    override fun onPlaceCategoryLoaded(placeCategory: PlaceCategory?) {
        val colors = if (Configs.current.isSearchable) MediaSessionCompat.M(placeCategory?.color) else InterfaceColors()
        applyInterfaceColor(colors)

        // A bus-stop entry supplies the toolbar title, place header and description header at
        // indexes 0, 1 and 2. It must have at least three non-null values, or this throws.
        if (Configs.current.busStops.keys.contains(placeCategory?.placeCategoryId)) {
            toolbar.findViewById<TextView>(R.id.title_text)
                .setText(Configs.current.busStops[placeCategory?.placeCategoryId]?.get(0)!!)
            place_header_text.setText(Configs.current.busStops[placeCategory?.placeCategoryId]?.get(1)!!)
            desc_header_text.setText(Configs.current.busStops[placeCategory?.placeCategoryId]?.get(2)!!)
            MediaSessionCompat.Q(opened_text)
            MediaSessionCompat.Q(opened_header_text)
            MediaSessionCompat.Q(favourite_layout)
        } else if (placeCategory != null) {
            place_header_text.setText(R.string.place_title_header)
        }
    }

    override fun switchToMapPage(placeId: Long) {
        Timber.d.a("switchToMapPage(): $placeId")
        val intent = Intent(applicationContext, MainActivity::class.java)
        // CLEAR_TOP reuses a MainActivity already in the task and finishes the activities above
        // it, including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("PENDING_PLACE_TO_SHOW", placeId)
        startActivity(intent)
    }

    override fun close() {
        finish()
    }

    /**
     * Finishes directly instead of delegating to the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.address_show_button -> presenter.view?.switchToMapPage(presenter.placeId)
            R.id.address_distance_gps_button -> try {
                // Catches devices with no activity for the location settings action.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } catch (e: Exception) {
                Timber.d.e(e, "open gps settings")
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
