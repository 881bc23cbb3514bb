package app.map.check.view

import android.content.Context
import app.ui.MainTabView

/**
 * View of the fragment that checks whether the map can be shown.
 */
interface MapCheckFragmentView : MainTabView {

  /**
   * Shows the map fragment, with my location enabled or not.
   */
  fun startMap(isMyLocationEnabled: Boolean)

  /**
   * This may return null, but PlacesMapCheckFragment asserts non-null with !! and would throw.
   */
  fun getMapContext(): Context?
  fun showMissingPlayServicesError()
  fun openPlayStore()
}
