/*
 * Checks whether Google Play Services are available, then either embeds a child map fragment or
 * shows an error panel offering a Play Store install. onCreate injects the presenter and attaches
 * this fragment as its view. onViewCreated hides both panels and, through the presenter's view,
 * calls startMap or showMissingPlayServicesError. startMap registers the map under FRAGMENT_TAG in
 * the child fragment manager, and onShown later finds it there to refresh it. The options menu
 * mirrors the presenter's stored my-location setting, and onDestroy detaches the presenter.
 */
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
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.map.check.PlacesMapFragment
import app.theme.InterfaceColors
import app.typeface.IconFontProvider.MaterialIcon
import app.ui.BaseFragment
import app.ui.main.MainView
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.view.IconicsImageView
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.App
import cz.garravik.app.ui.map.check.PlacesMapCheckPresenter
import cz.garravik.app.utils.setMenuIcon
import cz.upol.dod.R
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_map_full_root.*
import timber.log.Timber
import javax.inject.Inject

/**
 * Fragment showing map in full screen.
 */
class PlacesMapCheckFragment : BaseFragment(), MapCheckFragmentView {

  /**
   * This is set during onCreate. Reading it earlier throws UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var presenter: PlacesMapCheckPresenter

  /**
   * Injection must come before attachView, because presenter is lateinit and only the inject call
   * sets it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inject dependencies
    App.component.inject(this)
    // Init presenter
    presenter.attachView(this)
  }

  /**
   * Both panels start hidden so that only the branch chosen below becomes visible. If the
   * presenter has no view, both stay hidden.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    Timber.d("initEmptyMapUi()")
    map_root_map_layout.gone()
    layout_empty_desc.gone()
    val mapView = presenter.view
    if (mapView != null) {
      // Only ConnectionResult.SUCCESS starts the map. Any other result, such as services missing
      // or outdated, shows the error panel.
      if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mapView.getMapContext()!!) == ConnectionResult.SUCCESS) {
        // The flag is true only when ACCESS_FINE_LOCATION is already granted. This check does not
        // request the permission.
        presenter.view?.startMap(ContextCompat.checkSelfPermission(presenter.view!!.getMapContext()!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
      } else {
        presenter.view?.showMissingPlayServicesError()
      }
    }
  }

  override fun startMap(isMyLocationEnabled: Boolean) {
    Timber.d("startMap()")
    // Makes the menu be prepared again, so onPrepareOptionsMenu sets up the items now that the map
    // is visible.
    requireActivity().invalidateOptionsMenu()
    layout_empty_desc.gone()
    map_root_map_layout.visible()
    //Start the map.
    val mapFragment = PlacesMapFragment.newInstance(isMyLocationEnabled)
    val fragmentManager = childFragmentManager
    val transaction = fragmentManager.beginTransaction()
    // onShown looks the map fragment up under this same FRAGMENT_TAG.
    transaction.replace(R.id.map_root_map_layout, mapFragment, FRAGMENT_TAG)
    // commit is asynchronous, so a lookup by tag right after this line may still return null.
    transaction.commit()
  }

  /**
   * Fills in the icon, heading, text and install button, then shows this panel and hides the map
   * container.
   */
  override fun showMissingPlayServicesError() {
    //Initialize and show the empty description layout
    layout_empty_desc.findViewById<IconicsImageView>(R.id.icon).setIcon(IconicsDrawable(requireContext(), MaterialDesignIconic.Icon.gmi_pin))
    layout_empty_desc.findViewById<TextView>(R.id.heading).setText(R.string.error)
    layout_empty_desc.findViewById<TextView>(R.id.text).setText(R.string.missing_google_play_services_map)
    layout_empty_desc.findViewById<Button>(R.id.install_services_button).visible()
    // The click goes through the presenter's view. If that view is null at click time, the click
    // does nothing.
    layout_empty_desc.findViewById<Button>(R.id.install_services_button).setOnClickListener {
      presenter.view?.openPlayStore()
    }
    layout_empty_desc.visible()
    //Hide the map
    map_root_map_layout.gone()
  }

  override fun openPlayStore() {
    // The market scheme opens only if an installed app handles it. Otherwise startActivity throws
    // ActivityNotFoundException, which is caught below.
    val url = "market://details?id=com.google.android.gms"
    val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
      startActivity(storeIntent)
    } catch (exception: ActivityNotFoundException) {
      // Device does not have play store, so show a dialog to the user instead.
      val dialog = MaterialDialog(requireActivity())
      dialog.title(R.string.missing_google_play_missing_play_store_title)
      dialog.message(R.string.missing_google_play_missing_play_store_text)
      // Because the dialog cannot be cancelled, only the positive button closes it.
      dialog.cancelable(false)
      dialog.positiveButton(R.string.ok)
      dialog.show()
    }
  }

  /**
   * Returns null while the fragment is not attached to a context.
   */
  override fun getMapContext() = context

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?) =
      inflater.inflate(R.layout.fragment_map_full_root, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    Timber.d("onActivityCreated()")
    super.onActivityCreated(savedInstanceState)
    // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
    // fragment.
    setHasOptionsMenu(true)
    // On first creation no map fragment has been committed yet, so this call only applies the
    // colors.
    onShown()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    Timber.d("onCreateOptionsMenu()")
    inflater.inflate(R.menu.menu_map_fragment, menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // Skips menu setup while no view exists, for example after the view has been destroyed.
    if (view != null) {
      requireActivity().setMenuIcon(menu, R.id.menu_item_switch_map,
          MaterialDesignIconic.Icon.gmi_layers)
      // findItem returns null if the menu lacks the item, hence this?. The icon shows what a tap
      // does: the "off" icon while my location is enabled.
      menu.findItem(R.id.menu_item_my_location).run {
        if (presenter.settingsStorage.myLocationEnabled) {
          requireActivity().setMenuIcon(menu, R.id.menu_item_my_location, MaterialIcon.gma_my_location_off)
          this?.setTitle(R.string.places_map_disable_my_location)
        } else {
          requireActivity().setMenuIcon(menu, R.id.menu_item_my_location, MaterialDesignIconic.Icon
              .gmi_my_location)
          this?.setTitle(R.string.places_map_enable_my_location)
        }
      }
    }
  }

  /**
   * Refreshes the map.
   */
  override fun onShown() {
    val activity = requireActivity()
    // Only activities implementing MainView get the colors. Other activities skip this
    // step.
    if (activity is MainView) {
      activity.applyColors(InterfaceColors())
    }
    // The nullable cast turns a missing map fragment into null, so the refresh is skipped until
    // startMap has committed one.
    val map = childFragmentManager.findFragmentByTag(FRAGMENT_TAG) as PlacesMapFragment?
    map?.refreshMap()
  }

  override fun onDestroy() {
    // Pairs with attachView in onCreate.
    presenter.detach()
    super.onDestroy()
  }

  companion object {
    /**
     * The replace in startMap and the lookup in onShown must use this same value.
     */
    const val FRAGMENT_TAG = "map_tag"
  }
}
