/*
 * Adapts PlacesMapFragment to the dialog library's (MaterialDialog) -> Unit callback type, so a
 * dialog button can start the location permission request.
 */
package app.map.check

import com.afollestad.materialdialogs.MaterialDialog

class LocationPermissionDialogCallback(
  private val fragment: PlacesMapFragment
) : (MaterialDialog) -> Unit {

  /**
   * Whatever dialog is passed, the only effect is asking the fragment for location permission.
   */
  override fun invoke(dialog: MaterialDialog) {
    fragment.requestLocationPermission()
  }
}
