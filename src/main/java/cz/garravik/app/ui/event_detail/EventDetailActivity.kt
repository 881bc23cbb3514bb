/*
 * Shows one event, chosen by an id in the launching intent, and lets the user act on it. The
 * activity injects a presenter, attaches itself, and asks it to load the event. The presenter
 * answers through the EventDetailView methods: showEventDetails, showError, addToCalendar and
 * showCustomNoteDialog. showEventDetails builds the whole screen from one EventItem: the header,
 * theme colours taken from the first category, the place block with a lite-mode map, the time, the
 * note, the description, favourites and a two-column grid. The activity is also the map's info
 * window adapter, and that path reads presenter.event, so it needs a loaded event with a place.
 */
package cz.garravik.app.ui.event_detail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Html
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import cz.garravik.app.App
import app.config.ServerConfig
import app.config.DateFormats
import app.event.EventItem
import app.place.detail.NoOpInternalLinkHandler
import app.place.model.PlaceItem
import app.theme.InterfaceColors
import app.ui.event_detail.EventDetailView
import cz.garravik.app.ui.BaseAppActivity
import app.ui.event_detail.next_program_list.EventCategoryListItem
import app.ui.event_detail.next_program_list.NextProgramListAdapter
import app.ui.event_detail.next_program_list.PlaceListItem
import cz.garravik.app.ui.events_list.EventsListActivity
import cz.garravik.app.ui.main.MainActivity
import cz.garravik.app.ui.place_detail.PlaceDetailActivity
import app.typeface.HtmlTagHandler
import app.typeface.TypefaceCache
import cz.garravik.app.utils.createInterfaceColors
import cz.garravik.app.utils.dpToPx
import cz.garravik.app.utils.finishWithTransition
import cz.garravik.app.utils.getDrawableFromRes
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.goToSettings
import cz.garravik.app.utils.openActivity
import cz.garravik.app.utils.setMenuIcon
import cz.garravik.app.utils.setupLinks
import cz.garravik.app.utils.setupToolbar
import cz.garravik.app.utils.showIf
import cz.garravik.app.utils.showMessage
import cz.garravik.app.utils.startActivityWithArgs
import cz.garravik.app.utils.trimSpannable
import cz.garravik.app.utils.visible

import cz.upol.dod.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_event_detail_new.*

import timber.log.Timber

import kotlin.math.ceil
import kotlin.math.roundToInt

class EventDetailActivity : BaseAppActivity(), EventDetailView, GoogleMap.InfoWindowAdapter {

    /**
     * Injected in onCreate before any other use. As a lateinit property it throws if it is read
     * before App.component.inject runs.
     */
    @Inject
    lateinit var presenter: EventDetailPresenter

    /**
     * Starts as default colours. Each showEventDetails call replaces it with colours derived from
     * the event's first category, and later reads in that call use the new value.
     */
    private var interfaceColors: InterfaceColors = InterfaceColors()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachToActivity, because the presenter property is
        // lateinit and is unset until then.
        App.component.inject(this)
        presenter.attachToActivity(this)

        setContentView(R.layout.activity_event_detail_new)

        setupToolbar(true, isBack = false)
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.events_detail_title)

        // The layout and toolbar are set up first, so every view exists before the presenter can
        // call back into showEventDetails.
        loadEventFromIntent()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent so that loadEventFromIntent reads the new extras.
        // Without it the previous event id would be loaded again.
        setIntent(intent)

        // The presenter stays attached: a detached one cannot load again.
        loadEventFromIntent()
        // Scrolls back to the header so that a newly opened event does not keep the old scroll
        // position.
        scroll_view.fullScroll(View.FOCUS_UP)
    }


    private fun loadEventFromIntent() {
        // The intent must carry extras, or the !! throws. If extras exist but lack the key,
        // getLong returns 0 and that id is sent to the presenter.
        val eventId = intent.extras!!.getLong("fragment_arg_event_id")
        presenter.loadEvent(eventId)
    }

    override fun openMap(placeId: Long) {
        val mainIntent = Intent(applicationContext, MainActivity::class.java)
        // With CLEAR_TOP, a MainActivity already in the task is brought forward and the activities
        // above it, this one included, are removed. The place id travels under
        // PENDING_PLACE_TO_SHOW.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityWithArgs(mainIntent, arrayOf(Pair("PENDING_PLACE_TO_SHOW", placeId)), null)
    }

    override fun openNextProgram(eventCategoryTitle: String, eventCategoryId: Long) {
        val clazz = EventsListActivity::class
        // Opens the events list filtered to the chosen category, with the favourites filter off
        // and no root type.
        val args = arrayOf(
            Pair("title", eventCategoryTitle),
            Pair("event_category_filter", eventCategoryId),
            Pair("filter_favorites", false),
            Pair("root_type_id", null)
        )

        openActivity(clazz, args)
    }

    override fun openPlaceDetail(placeId: Long) {
        val clazz = PlaceDetailActivity::class
        openActivity(clazz, arrayOf(Pair("fragment_arg_place_id", placeId)))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menu_item_settings -> goToSettings()
            // Does nothing before an event has loaded: the elvis return leaves early with true.
            // The call also goes nowhere while presenter.view is null.
            item.itemId == R.id.action_calendar_add -> presenter.view?.addToCalendar(presenter.event ?: return true)
            item.itemId == android.R.id.home -> close()
        }
        // Returns true for every item, unknown ones included, so selection never falls through to
        // the base class.
        return true
    }

    override fun close() {
        finishWithTransition()
    }

    override fun onBackPressed() {
        // Back behaves like the toolbar's home item: both finish with the transition.
        close()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Both menu resources are inflated into the same menu. The calendar item's icon is then
        // set explicitly, and the settings icon comes from the iconic font.
        menuInflater.inflate(R.menu.menu_add_to_calendar, menu)
        menuInflater.inflate(R.menu.menu_add_settings_item, menu)

        menu.findItem(R.id.action_calendar_add).setIcon(R.drawable.ic_add_calendar)

        setMenuIcon(menu, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)

        return true
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, so the presenter drops its reference while the activity
        // still exists.
        presenter.detach()
        super.onDestroy()
    }

    override fun showEventDetails(event: EventItem, showMyLocation: Boolean) {
        logEvent("event_detail_view", bundleOf(
            Pair("item_id", event.id),
            Pair("item_name", event.title)
        ))
        event_title_text.text = event.title

        // Uses the first event image, falling back to the first image of the event's place. The
        // URL is null when neither exists.
        val headerUrl = event.images.firstOrNull()?.imageUrl ?: run {
            event.place?.run { images?.firstOrNull()?.imageUrl }
        }

        Glide.with(this)
            .load(headerUrl)
            .apply(RequestOptions().centerCrop())
            .into(header_image)

        // Only the first category sets the theme. This is null when the event has no categories.
        val eventColor = event.categories?.firstOrNull()?.color

        interfaceColors = createInterfaceColors(eventColor)
        val toolbarColor = interfaceColors.getToolbarColor(this)

        // When colorType is 1, statusBarColor is a color resource id that has to be resolved.
        // Otherwise it is already a color int and is used directly.
        val statusColor =
            if (interfaceColors.colorType == 1)
                // With colorType 1, statusBarColor holds a resource id that has to be resolved.
                // For example, the same field holds a resource reference under type 1 and a raw
                // ARGB value under any other type.
                ContextCompat.getColor(this, interfaceColors.statusBarColor)
            else
                interfaceColors.statusBarColor


        toolbar.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(toolbarColor)
        window.statusBarColor = statusColor
        header_image.setBackgroundColor(toolbarColor)


        when {
            // The place line joins the name with the capitalised location. For example, "Aula"
            // with "second floor" becomes "Aula - Second floor". The location part is dropped when
            // it is null or blank.
            event.placeName != null -> {
                place_text.text = event.placeName + (when {
                    !event.placeLocation.isNullOrBlank() -> {
                        " - ${event.placeLocation?.capitalize()}"
                    }
                    else -> {
                        ""
                    }
                })
                place_text.setOnClickListener(PlaceTextClickListener(this))
                place_text.visible()
            }
            else -> {
                place_text.gone()
            }
        }



        // The place block depends on the place object, not on placeName, so the two can show
        // independently.
        if (event.place != null) {
            place_info_layout.visible()
            place_name.text = event.place!!.title
            place_traffic_info.text = event.place!!.address + "\n" + event.place!!.trafficInfo

            // The category label shows only when it adds something. A place titled "Library" whose
            // category is also "Library" hides it.
            place_category_text.visibility = if (event.place?.category != null && event.place?.title != event.place?.category?.title) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (event.place?.category != null) {
                place_category_text.text = event.place?.category?.title
            }

            val manager = supportFragmentManager
            // The map fragment tagged "map" is reused on later calls, such as after onNewIntent.
            // An existing fragment gets MarkerMapReadyCallback; a newly created lite-mode fragment
            // gets HasLocationMapReadyCallback.
            val mapFragment = manager.findFragmentByTag("map")
            when (mapFragment) {
                is SupportMapFragment -> {
                    mapFragment.getMapAsync(MarkerMapReadyCallback(this, showMyLocation, event))
                }
                else -> {
                    val transaction = manager.beginTransaction()
                    val options = GoogleMapOptions()
                    options.liteMode(true)
                    val fragment = SupportMapFragment.newInstance(options)
                    fragment.getMapAsync(HasLocationMapReadyCallback(fragment, this, showMyLocation, event))
                    transaction.add(R.id.map_container, fragment, "map")
                    // commit is asynchronous, so the fragment is attached after this method
                    // returns. The tag lets the next call find it.
                    transaction.commit()
                }
            }
        } else {
            place_info_layout.gone()
        }


        when {
            ServerConfig.showEventCategoryLabel && !event.categories.isNullOrEmpty() -> {
                // The titles are joined with ", " and then upper-cased. For example, "lecture" and
                // "workshop" become "LECTURE, WORKSHOP".
                info_text.text = event.categories!!.joinToString(", ") { it.title }.capitalize().toUpperCase()
            }
        }

        when {
            event.isWholeDay -> {
                // Whole-day events show a fixed string in place of any times.
                time_text.setText(R.string.time_whole_day)
            }

            else -> {
                val startAt = event.startAt.format("h:mm")
                val endAt = event.endAt.format("h:mm")

                val startDate = event.startAt.format("D. M. YYYY")
                val endDate = event.endAt.format("D. M. YYYY")

                // On one day the result is a single date with a time range, "date, start–end".
                // Across days, each end gets its own date and time.
                if (event.startAt.isSameDayAs(event.endAt))
                    time_text.text = "$startDate, $startAt–$endAt"
                else
                    time_text.text = "$startDate, $startAt–$endDate, $endAt"
            }
        }

        when {
            // The custom note section only exists when showCustomNote is set, and icons and
            // backgrounds are tinted with the event theme.
            ServerConfig.showCustomNote -> {
                custom_note_layout.visible()
                // run only scopes the temporary drawables. Each button gets its own icon tinted
                // with the theme's icon colour, plus a background.
                run {
                    val color = interfaceColors.getIconsColor(this)

                    val addEventButtonMenuIcon = AppCompatResources.getDrawable(this, R.drawable.ic_edit_note)
                    addEventButtonMenuIcon?.setTint(color)
                    custom_note_add_button.setCompoundDrawablesWithIntrinsicBounds(addEventButtonMenuIcon, null, null, null)

                    val editEventButtonMenuIcon = AppCompatResources.getDrawable(this, R.drawable.ic_edit_note)
                    editEventButtonMenuIcon?.setTint(color)
                    custom_note_edit_button.setCompoundDrawablesWithIntrinsicBounds(editEventButtonMenuIcon, null, null, null)

                    val addEventButtonBackground = AppCompatResources.getDrawable(this, R.drawable.event_button_bg)
                    custom_note_add_button.background = addEventButtonBackground

                    val editEventButtonBackground = AppCompatResources.getDrawable(this, R.drawable.event_button_bg)
                    custom_note_edit_button.background = editEventButtonBackground
                }

                when {
                    // A null or blank note shows only the add button; any other note shows the
                    // text with the edit button. Both buttons delegate to the presenter.
                    event.customNote.isNullOrBlank() -> {
                        custom_note_text.gone()

                        custom_note_add_button.visible()
                        custom_note_add_button.setOnClickListener { presenter.addCustomNote() }
                        custom_note_add_button.setTextColor(interfaceColors.getButtonsTextColor(this))
                        custom_note_edit_button.gone()
                    }
                    else -> {
                        custom_note_text.visible()
                        custom_note_text.text = event.customNote
                        custom_note_edit_button.visible()
                        custom_note_edit_button.setTextColor(interfaceColors.getButtonsTextColor(this))
                        custom_note_edit_button.setOnClickListener { presenter.editCustomNote() }
                        custom_note_add_button.gone()
                    }
                }
            }
            else -> {
                custom_note_layout.gone()
            }
        }


        val htmlString = event.description

        // Setup required font span, before string will be parsed
        val typeface = TypefaceCache.getBoldTypeface(this)
        // The bold typeface is passed to HtmlTagHandler before parsing, because spans are created
        // while fromHtml walks the tags.
        val spannable = Html.fromHtml(htmlString.trim(), null, HtmlTagHandler(typeface))

        // Links are set up whether or not the description ends up shown.
        desc_text.setupLinks(this, root, R.color.primary, NoOpInternalLinkHandler)
        // The description is hidden when the parsed text is only whitespace; for example, "<p>
        // </p>" hides it.
        if (spannable.toString().trim().isNotEmpty()) {

            desc_text.text = spannable.trimSpannable()
            // This uses the same colorType rule as the status bar: with type 1 linkTextColor is
            // resolved as a resource, otherwise it is used as a raw color int.
            desc_text.setLinkTextColor(if (interfaceColors.colorType == 1)
                ContextCompat.getColor(this, interfaceColors.linkTextColor) else interfaceColors.linkTextColor)
            desc_text.visible()
        } else {
            desc_text.gone()
        }


        // The address button is styled with the event theme whether or not the event has a place.
        // Clicks go to ShowMapClickListener.
        val addEventAddressButtonIcon = AppCompatResources.getDrawable(this, R.drawable.ic_map_marker_small)
        addEventAddressButtonIcon?.setTint(interfaceColors.getIconsColor(this))
        address_show_button.setCompoundDrawablesWithIntrinsicBounds(addEventAddressButtonIcon, null, null, null)
        val addEventAddressButtonBackground = AppCompatResources.getDrawable(this, R.drawable.event_button_bg)
        address_show_button.background = addEventAddressButtonBackground
        address_show_button.setTextColor(interfaceColors.getButtonsTextColor(this))
        address_show_button.setOnClickListener(ShowMapClickListener(this))

        when {
            // Favourites show only when the server config enables them. Otherwise the button is
            // removed from layout.
            ServerConfig.favoritesEnabled -> {
                favourite_button.visible()
                favourite_button.setTextColor(interfaceColors.getButtonsTextColor(this))

                val addEventButtonBackground = AppCompatResources.getDrawable(this, R.drawable.event_button_bg)
                favourite_button.background = addEventButtonBackground

                favourite_button.setOnClickListener(FavouriteClickListener(this, event))

                // A favourite event gets the filled icon and any other gets the outlined one. Both
                // are tinted with the icon colour.
                val drawable = when (event.isFavorite) {
                    true -> {
                        val drawable =  AppCompatResources.getDrawable(this, R.drawable.ic_favorite_small_back)
                        drawable?.setTint(interfaceColors.getIconsColor(this))
                        drawable
                    }
                    else -> {
                        val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_favorite_small_stroke)
                        drawable?.setTint(interfaceColors.getIconsColor(this))
                        drawable
                    }
                }

                favourite_button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            }
            else -> {
                favourite_button.gone()
            }
        }

        // The grid has two columns; items lists category tiles first and the place tile last.
        next_program_recycler.layoutManager = GridLayoutManager(this, 2)

        // The list holds the event's categories followed by one tile for its place, each when the
        // event has them.
        val items = event.categories.orEmpty().map {
            EventCategoryListItem(it.itemId, it.title, it.images.firstOrNull()?.imageUrl, it.color)
        } + listOfNotNull(event.place?.let { PlaceListItem(it) })

        // Clicks on grid items go through NextProgramItemClickHandler, which holds the presenter.
        next_program_recycler.adapter = NextProgramListAdapter(items, NextProgramItemClickHandler(presenter))
        // Two items per row: each row takes the item height plus spacing
        (next_program_recycler.layoutParams as LinearLayout.LayoutParams).run {
            // Rows are ceil(n / 2), and each row adds 128dp of item plus 8dp of spacing. For 3
            // items, 2 rows give 2 × 128 + 2 × 8 = 272dp, converted to pixels; 0 items give height
            // 0.
            height = ceil(items.size / 2f).roundToInt() * dpToPx(128) +
                    ceil(items.size / 2f).roundToInt() * dpToPx(8)
            // Assigning the layout params back makes the view apply the new height.
            next_program_recycler.layoutParams = this
        }
    }

    override fun showError(err: Throwable) {
        // The throwable is not inspected; every load failure shows the same message.
        root.showMessage(R.string.event_load_error)
    }

    override fun addToCalendar(event: EventItem) {
        val placeName = event.placeName.orEmpty()
        logEvent("event_add_to_calendar", bundleOf(
            Pair("item_id", event.id),
            Pair("item_name", event.title),
            Pair("location", placeName)
        ))
        val calLink = Intent(Intent.ACTION_EDIT)
        // ACTION_EDIT with the calendar event MIME type opens a calendar editor prefilled with the
        // extras below. Times are epoch milliseconds computed in the zone from
        // DateFormats.pragueZone.
        calLink.type = "vnd.android.cursor.item/event"
        val zone = DateFormats.pragueZone

        calLink
            .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                event.startAt.getMilliseconds(zone)
            )
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endAt.getMilliseconds(zone))
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.placeName)

        // Without an app to handle the intent, startActivity throws ActivityNotFoundException. A
        // message is shown instead of crashing.
        try {
            startActivity(calLink)
        } catch (e: ActivityNotFoundException) {
            root.showMessage(R.string.event_calendar_not_found)
        }

    }

    override fun showCustomNoteDialog(event: EventItem) {
        MaterialDialog(this).show {
            title(R.string.event_custom_note_dialog_header)

            // The existing note prefills the field. The callback runs on confirm and passes the
            // text unchanged, including an empty string, to the presenter.
            input(
                prefill = event.customNote,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ) { _, text ->
                presenter.setEventCustomNote(text.toString())
            }

            positiveButton(R.string.event_custom_note_dialog_button)
            negativeButton(R.string.cancel)
            // The !! throws if the regular font cannot be loaded.
            getInputField().typeface = TypefaceCache.loadTypeface(context, R.string.regular_font)!!
        }

    }

    override fun getInfoContents(marker: Marker): View? {
        Timber.d("getInfoContents()")

        // Needs a loaded event that has a place; otherwise the !! throws.
        return placeInfoContents(presenter.event!!.place!!)
    }

    /**
     * Returning null makes GoogleMap use its default window frame around getInfoContents.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    companion object {
        /**
         * The drawable is stretched to fill a 30 x 45 bitmap (sizes passed through dpToPx), whatever
         * its own aspect ratio.
         */
        fun createMarkerBitmap(ctx: Context, icon: Int): BitmapDescriptor {

            // The !! throws if the resource yields no drawable.
            val drawable = ctx.getDrawableFromRes(icon)!!
            val width = dpToPx(30)
            val height = dpToPx(45)

            // ARGB_8888 keeps transparency, so only the drawn shape is visible on the map.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

}

/**
 * The contents of a place's map info window: its title with its category and, of the events running
 * there now, the first with its progress ("more" when there are others). The event detail's map and
 * the map tab show it.
 */
fun Activity.placeInfoContents(place: PlaceItem): View {
    // Inflated without a parent, because the map places the returned view itself.
    val v = layoutInflater.inflate(R.layout.layout_place_marker, null, false)
    // The current revision date stands for "now" in the progress calculation below.
    val currentRevisionDate = DateFormats.getCurrentRevision(this)

    // The type row is always hidden. The place's category, when known, is appended to the
    // title instead.
    v.findViewById<TextView>(R.id.type).gone()
    if (place.category != null) {
        val text = place.category!!.title
        v.findViewById<TextView>(R.id.title).text = "${place.title} ($text)"
    } else {
        v.findViewById<TextView>(R.id.title).text = place.title
    }
    v.findViewById<TextView>(R.id.title).visible()
    v.findViewById<TextView>(R.id.distance).gone()
    v.findViewById<TextView>(R.id.description).gone()
    // The tap hint shows only when the config enables it.
    v.findViewById<TextView>(R.id.tap).showIf(ServerConfig.showMarkerTapHint)
    v.findViewById<TextView>(R.id.tap).setText(when {
        // When the place's category id is a busStops key, element 3 of that entry is used as the
        // string resource. Any other category gets the default hint.
        ServerConfig.busStops.keys.contains(place.categoryId) -> ServerConfig.busStops[place.categoryId]!![3]
        else -> R.string.places_map_tap_for_open
    })



    with(place.events) {
        when {
            this != null && this.isNotEmpty() -> {
                // Only the first event is shown; a null or empty list leaves the event rows as the
                // layout defines them.
                val event = this[0]

                v.findViewById<TextView>(R.id.current_event_header).visible()
                v.findViewById<TextView>(R.id.current_event_text).visible()
                v.findViewById<ProgressBar>(R.id.current_event_progress).visible()

                v.findViewById<TextView>(R.id.current_event_text).text = event.title
                // Works in seconds: max is the event's length and progress is elapsed time since
                // start. For example, with start 10:00, end 12:00 and now 11:00, max is 7200 and
                // progress is 3600, a half-full bar; ProgressBar clamps values outside 0..max.
                val start = event.startAt.getMilliseconds(DateFormats.pragueZone) /1000
                val end = event.endAt.getMilliseconds(DateFormats.pragueZone) /1000
                v.findViewById<ProgressBar>(R.id.current_event_progress).max = (end - start).toInt()
                v.findViewById<ProgressBar>(R.id.current_event_progress).progress =
                    (currentRevisionDate.getMilliseconds(DateFormats.pragueZone) / 1000 - start).toInt()
            }
        }
    }
    when {
        // The "more" label appears only when more than one event is listed.
        place.events != null && place.events!!.size > 1 -> {
            v.findViewById<TextView>(R.id.current_event_more).visible()
        }
    }

    return v
}
