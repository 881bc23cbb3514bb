package app.map.check

import e.a.a.d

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
