package app.map.check.view

import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.visible
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.map.check.PlacesMapFragment
import app.theme.InterfaceColors
import app.typeface.MaterialIcon
import app.ui.BaseFragment
import app.ui.main.EventTypeFilterView
import com.mikepenz.iconics.view.IconicsImageView
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.App
import cz.garravik.app.ui.map.check.PlacesMapCheckPresenter
import cz.upol.dod.R
import e.a.a.d
import kotlinx.android.synthetic.main.fragment_map_full_root.*
import timber.log.Timber
import javax.inject.Inject

/**
 * Fragment showing map in full screen.
 */
class PlacesMapCheckFragment : BaseFragment(), MapCheckFragmentView {

  /**
   * This is set during J0. Reading it earlier throws UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var presenter: PlacesMapCheckPresenter

  /**
   * Injection has to run before attachView, otherwise presenter is still uninitialized.
   */
  override fun J0(savedInstanceState: Bundle?) {
    super.J0(savedInstanceState)
    // Inject dependencies
    App.component.inject(this)
    // Init presenter
    presenter.attachView(this)
  }

  override fun h1(view: View, savedInstanceState: Bundle?) {
    Timber.d("initEmptyMapUi()")
    map_root_map_layout.gone()
    layout_empty_desc.gone()
    // If the presenter holds no view, neither the map nor the error layout is shown.
    val mapView = presenter.view
    if (mapView != null) {
      // getMapContext() must be non-null here, or the !! throws NullPointerException.
      if (MediaSessionCompat.h0(mapView.getMapContext()!!)) {
        // The result of the fine-location permission check decides whether my-location starts
        // enabled.
        presenter.view?.startMap2(ContextCompat.checkSelfPermission(presenter.view!!.getMapContext()!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
      } else {
        presenter.view?.showMissingPlayServicesError()
      }
    }
  }

  override fun startMap2(isMyLocationEnabled: Boolean) {
    Timber.d("startMap()")
    // The options menu is rebuilt so its items reflect the map being shown.
    requireActivity().invalidateOptionsMenu()
    layout_empty_desc.gone()
    map_root_map_layout.visible()
    //Start the map.
    val mapFragment = PlacesMapFragment.newInstance(isMyLocationEnabled)
    val fragmentManager = j0()
    val transaction = q.m.b.a(fragmentManager)
    // refreshMap looks the map fragment up under this same FRAGMENT_TAG.
    transaction.e(R.id.map_root_map_layout, mapFragment, FRAGMENT_TAG)
    transaction.c()
  }

  override fun showMissingPlayServicesError() {
    //Initialize and show the empty description layout
    layout_empty_desc.findViewById<IconicsImageView>(R.id.icon).setIcon(MaterialDesignIconic.Icon.gmi_pin)
    layout_empty_desc.findViewById<TextView>(R.id.heading).setText(R.string.error)
    layout_empty_desc.findViewById<TextView>(R.id.text).setText(R.string.missing_google_play_services_map)
    layout_empty_desc.findViewById<Button>(R.id.install_services_button).visible()
    // Each call replaces the previous listener, so repeated errors never stack click handlers.
    layout_empty_desc.findViewById<Button>(R.id.install_services_button).setOnClickListener {
      presenter.view?.openPlayStore()
    }
    layout_empty_desc.visible()
    //Hide the map
    map_root_map_layout.gone()
  }

  override fun openPlayStore() {
    // The market: scheme needs an app that handles it. The catch below covers devices without one.
    val url = "market://details?id=com.google.android.gms"
    val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
      MediaSessionCompat.o0(this, storeIntent, null, null)
    } catch (exception: ActivityNotFoundException) {
      // Device does not have play store, so show a dialog to the user instead.
      val dialog = d(requireActivity(), null, 2)
      d.g(dialog, R.string.missing_google_play_missing_play_store_title, null, 2)
      d.c(dialog, R.string.missing_google_play_missing_play_store_text, null, null, 6)
      dialog.a(false)
      d.e(dialog, R.string.ok, null, null, 6)
      dialog.show()
    }
  }

  override fun N0(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?) =
      inflater.inflate(R.layout.fragment_map_full_root, container, false)

  override fun D0(savedInstanceState: Bundle?) {
    Timber.d("onActivityCreated()")
    G = true
    v1(true)
    refreshMap()
  }

  override fun M0(menu: Menu, inflater: MenuInflater) {
    Timber.d("onCreateOptionsMenu()")
    inflater.inflate(R.menu.menu_map_fragment, menu)
  }

  override fun a1(menu: Menu) {
    if (h0() != null) {
      MediaSessionCompat.K0(requireActivity(), menu.findItem(R.id.menu_item_switch_map),
          MaterialDesignIconic.Icon.gmi_layers)
      menu.findItem(R.id.menu_item_my_location).run {
        // The icon and title offer the opposite of the current setting, so enabled shows the
        // disable action.
        if (presenter.settingsStorage.isMyLocationEnabled()) {
          MediaSessionCompat.K0(requireActivity(), this, MaterialIcon.gmi_my_location_off)
          // findItem returns null if the menu lacks the item, and ?. then skips the title.
          this?.setTitle(R.string.places_map_disable_my_location)
        } else {
          MediaSessionCompat.K0(requireActivity(), this, MaterialDesignIconic.Icon
              .gmi_my_location)
          this?.setTitle(R.string.places_map_enable_my_location)
        }
      }
    }
  }

  /**
   * Refreshes the map.
   */
  override fun refreshMap() {
    val activity = requireActivity()
    // Only activities implementing EventTypeFilterView get the colors. Other activities skip this
    // step.
    if (activity is EventTypeFilterView) {
      activity.showEvent(InterfaceColors())
    }
    // This is null when no map fragment was added, for example after the Play services error. A
    // fragment of another type under this tag throws ClassCastException.
    val map = j0().H(FRAGMENT_TAG) as PlacesMapFragment?
    map?.refreshMap()
  }

  override fun P0() {
    super.P0()
  }

  override fun O0() {
    presenter.detach()
    G = true
  }

  companion object {
    /**
     * The add in startMap2 and the lookup in refreshMap must use this same value.
     */
    const val FRAGMENT_TAG = "map_tag"
  }
}
