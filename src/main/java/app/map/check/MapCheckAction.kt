package app.map.check

import com.afollestad.materialdialogs.MaterialDialog as d

class MapCheckAction(
  private val fragment: PlacesMapFragment
) : (d) -> Unit {

  /**
   * Whatever dialog is passed, the only effect is asking the fragment for location permission.
   */
  override fun invoke(dialog: d) {
    fragment.requestLocationPermission()
  }
}
