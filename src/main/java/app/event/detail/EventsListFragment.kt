/*
 * Shows a list of events in a RecyclerView, fed either as paged data or as a plain list, with an
 * overlay for loading, error and empty states. Filter arguments are written by newInstance, read
 * in onCreate and copied onto a hand-built EventsListPresenter. The presenter calls back through
 * the show methods. Views are set up in onCreateView and events are loaded in onViewCreated and
 * onShown. While the fragment is resumed, a time-tick receiver reloads the list each minute.
 */
package app.event.detail

import cz.garravik.app.utils.gone
import cz.garravik.app.utils.openActivity
import cz.garravik.app.utils.setMenuIcon
import cz.garravik.app.utils.showIf
import cz.garravik.app.utils.visible
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import cz.garravik.app.App
import cz.garravik.app.ui.event_detail.EventDetailActivity
import cz.garravik.app.ui.events_list.EventsListPresenter

import app.config.ServerConfig
import app.theme.InterfaceColors
import app.ui.BaseFragment
import app.events.list.EventListAdapter
import app.events.list.PagedEventListAdapter
import app.events.list.EventListItem
import app.ui.main.MainView
import cz.upol.dod.R

import timber.log.Timber

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_events_list.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Exactly one of mAdapter and mPagedAdapter is initialised, chosen by usePaging in onCreateView,
 * so showEvents and showEventsPage each work only in the matching mode.
 */
class EventsListFragment : BaseFragment(), EventsListView {
    private lateinit var mAdapter: EventListAdapter
    private lateinit var mPagedAdapter: PagedEventListAdapter
    private var mEmptyLayout: View? = null
    /**
     * Holds the last non-null message, so a null update can hide the overlay without losing its
     * text.
     */
    private var emptyText: String? = null

    private var filterFavorites: Boolean = false
    private var rootTypeId: Long? = null
    private var eventCategoryId: Long? = null
    private var filterWholeDay: Boolean = false
    private var filterPlaceId: Long? = null
    private var displayPlaces: Boolean = true
    private var usePaging: Boolean = true

    private var isEmbedded: Boolean = false

    @Inject
    lateinit var presenter: EventsListPresenter
    private val timeTickReceiver = TimeTickReceiver()

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Registered for ACTION_TIME_TICK only between onResume and onPause, so the system delivers
     * one reload per minute while the fragment is resumed.
     */
    inner class TimeTickReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("onReceive()")
            loadEvents()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        onShown()
    }

    /**
     * Looks views up lazily and memoises them by id. It returns null without caching when the
     * fragment has no view yet. A null lookup result is stored but looked up again on the next
     * call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun showError(e: Throwable) {
        cacheOrSetEmptyText(getString(R.string.error_loading_events), false)
    }

    /**
     * A non-null text replaces the stored message and shows the overlay while hiding the recycler.
     * Null keeps the old message, hides the overlay and shows the recycler. isFilterApplied
     * toggles the favourite description inside the overlay.
     */
    private fun cacheOrSetEmptyText(newEmptyText: String?, isFilterApplied: Boolean = false) {
        Timber.d("cacheOrSetEmptyText(): newEmptyText=%s", newEmptyText)
        if (newEmptyText != null) {
            emptyText = newEmptyText
        }


        mEmptyLayout?.let { layout ->
            emptyText?.let { text ->
                layout.findViewById<TextView>(R.id.empty).apply {
                    this.text = text
                }
                layout.findViewById<TextView>(R.id.favourite_description).apply {
                    this.showIf(isFilterApplied)
                }
            }
        }

        mEmptyLayout?.showIf(newEmptyText != null)
        // Inside onCreateView, getView() is still null, so this lookup returns null and only the
        // overlay is toggled there.
        findCachedView(R.id.recycler)?.showIf(newEmptyText == null)
    }

    /**
     * A MainView host is checked first, and an InterfaceColorsHost is used only otherwise. Any
     * other host ignores the colors.
     */
    override fun showInterfaceColors(colors: InterfaceColors) {
        val hostActivity = requireActivity()

        if (hostActivity is MainView)
            hostActivity.applyColors(colors)
        else if (hostActivity is InterfaceColorsHost) {
            hostActivity.applyInterfaceColors(colors)
        }
    }

    private fun loadEvents() {
        Timber.d("loadEvents()")

        presenter.loadEvents()
    }

    override fun onShown() {
        // Only hosts implementing MainView get their colors reset; the reload happens
        // for any host.
        val hostActivity = requireActivity()

        if (hostActivity is MainView) {
            // reset to default colors
            hostActivity.applyColors(InterfaceColors())
        }

        presenter.loadEvents()
    }

    override fun openEventDetail(eventId: Long) {
        requireActivity().openActivity(EventDetailActivity::class, arrayOf("fragment_arg_event_id" to eventId))
    }

    /**
     * The presenter is built here from App.component providers rather than injected, and the view
     * is attached before any load can call back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)

        val component =
            App.component

        // create presenter
        presenter =
            EventsListPresenter(
                component.scheduleDaoProvider.get(), component.preferencesSourceProvider.get(), component.updatedRootPlaceCategoryBusProvider.get(),
                component.placesStorageProvider.get(), component.eventCategoryJoinDaoProvider.get(), component.eventCategoriesSourceProvider.get(),
                component.updatedEventsBusProvider.get(), component.updatedDataBusProvider.get(), component.appProvider.get()
            )

        presenter.attachView(this)

        // newInstance writes every key read here. The non-null Boolean casts therefore depend on
        // the fragment being created through it, while the Long? keys may hold null.
        arguments!!.let {
            filterFavorites = it.get("filter_favorites") as Boolean
            rootTypeId = it.get("root_type_id") as Long?
            eventCategoryId = it.get("event_category_filter") as Long?
            filterWholeDay = it.get("event_filter_whole_day") as Boolean
            filterPlaceId = it.get("event_filter_place_id") as Long?
            displayPlaces = it.get("display_places") as Boolean
            usePaging = it.get("use_paging") as Boolean
            isEmbedded = it.get("is_embedded") as Boolean
        }

        // These must be set before onViewCreated triggers the first presenter.loadEvents, which
        // reads them.
        presenter.rootTypeId = rootTypeId
        presenter.favoritesOnly = filterFavorites
        presenter.categoryFilterId = eventCategoryId
        presenter.filterWholeDay = filterWholeDay
        presenter.placeId = filterPlaceId
        presenter.pagingEnabled = usePaging

        // Runs only in debug mode with a category filter set. The presenter serves as coroutine
        // scope and loads the colors on the IO dispatcher.
        if (ServerConfig.isDebugMode)
            presenter.categoryFilterId?.let { categoryId ->
                presenter.launch(Dispatchers.IO) {
                    presenter.loadCategoryColors(categoryId)
                }
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu()")

        // Favourites lists get no menu, nor does a host that has its own filter item. The icon call
        // below needs menu_item_filter, which exists only after the inflate.
        if (!filterFavorites && menu.findItem(R.id.menu_item_filter) == null)
            inflater.inflate(R.menu.menu_events_fragment, menu)
        else
            return


        // set filter icon
        requireActivity().setMenuIcon(menu, R.id.menu_item_filter, MaterialDesignIconic.Icon.gmi_filter_list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView()")

        val rootView = inflater.inflate(R.layout.fragment_events_list, container, false)

        mEmptyLayout = rootView.findViewById(R.id.emptylayout)
        // Starts in the loading state, showing the overlay.
        cacheOrSetEmptyText(getString(R.string.events_loading))

        if (usePaging) {
            mPagedAdapter =
                PagedEventListAdapter(
                    requireActivity(),
                    { item -> presenter.onEventClick(item) },
                    !filterFavorites,
                    rootTypeId == null && displayPlaces
                )
        } else {
            mAdapter =
                EventListAdapter(
                    requireActivity(), ArrayList<EventListItem>(),
                    { item -> presenter.onEventClick(item) },
                    !filterFavorites,
                    rootTypeId == null && displayPlaces
                )
        }

        val recyclerView = rootView.recycler
        recyclerView.adapter = if (usePaging) mPagedAdapter else mAdapter
        rootView.recycler.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // Embedded lists wrap their content and collapse the empty overlay to 0×0, and they show
        // the header. The casts require the parents to be RelativeLayouts.
        if (isEmbedded) {
            rootView.recycler.layoutParams.run {
                this as RelativeLayout.LayoutParams
                height = RelativeLayout.LayoutParams.WRAP_CONTENT
                rootView.recycler.layoutParams = this
            }

            rootView.info_fragment.run {
                setBackgroundResource(android.R.color.transparent)

                layoutParams.run {
                    height = RelativeLayout.LayoutParams.WRAP_CONTENT
                    rootView.info_fragment.layoutParams = this
                }
            }

            rootView.emptylayout.run {
                layoutParams.run {
                    this as RelativeLayout.LayoutParams
                    height = 0
                    width = 0
                    rootView.emptylayout.layoutParams = this
                }
            }

            rootView.events_header_text.visible()
        } else {
            rootView.events_header_text.gone()
        }

        setHasOptionsMenu(true)
        return rootView
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")
        presenter.detach()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy, so a recreated view is not served stale
        // references.
        viewCache?.clear()
    }

    /**
     * A stateMessage of 0 means no message, so it hides the overlay and shows the list.
     */
    override fun showPageState(stateMessage: Int, isFilterApplied: Boolean) {
        cacheOrSetEmptyText(if (stateMessage != 0) resources.getString(stateMessage) else null, isFilterApplied)
    }

    override fun onPause() {
        Timber.d("onPause()")
        super.onPause()

        requireActivity().unregisterReceiver(timeTickReceiver)
    }

    override fun onResume() {
        Timber.d("onResume()")
        super.onResume()

        requireActivity().registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadEvents()
    }

    override fun showEventsPage(events: PagedList<EventListItem>) {
        mPagedAdapter.submitList(events)

        // An empty page shows a message that depends on filterFavorites. Only the favourites case
        // passes isFilterApplied, which reveals the favourite description.
        if (events.isEmpty()) {
            if (!filterFavorites) {
                cacheOrSetEmptyText(getString(R.string.events_empty))
            } else {
                cacheOrSetEmptyText(getString(R.string.favourite_events_empty), isFilterApplied = true)
            }
        } else {
            cacheOrSetEmptyText(null, isFilterApplied = true)
        }
    }

    override fun showEvents(events: List<EventListItem>) {
        mAdapter.items = events
        mAdapter.notifyDataSetChanged()

        // Besides showing the empty message, the header text is hidden. The cast assumes the
        // header view is present in the current layout.
        if (events.isEmpty()) {
            (findCachedView(R.id.events_header_text) as TextView).gone()
            // show empty text
            if (!filterFavorites) {
                cacheOrSetEmptyText(getString(R.string.events_empty))
            } else {
                cacheOrSetEmptyText(getString(R.string.favourite_events_empty), isFilterApplied = true)
            }
        } else {
            cacheOrSetEmptyText(null, isFilterApplied = true)
        }
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    companion object {
        /**
         * Every parameter goes into the arguments bundle, so the settings survive fragment
         * recreation. Null Longs are stored as null entries.
         */
        fun newInstance(
            filterFavorites: Boolean = false,
            rootTypeId: Long? = null,
            eventCategoryFilter: Long? = null,
            filterWholeDay: Boolean = false,
            filterPlaceId: Long? = null,
            displayPlaces: Boolean = true,
            usePaging: Boolean = true,
            isEmbedded: Boolean = false
        ): EventsListFragment {
            Timber.d("newInstance()")

            return EventsListFragment().apply {
                arguments = bundleOf(
                    "filter_favorites" to filterFavorites,
                    "root_type_id" to rootTypeId,
                    "event_category_filter" to eventCategoryFilter,
                    "event_filter_whole_day" to filterWholeDay,
                    "event_filter_place_id" to filterPlaceId,
                    "display_places" to displayPlaces,
                    "use_paging" to usePaging,
                    "is_embedded" to isEmbedded
                )
            }
        }
    }
}
