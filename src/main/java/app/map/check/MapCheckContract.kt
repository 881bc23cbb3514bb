package app.map.check

import app.place.model.PlaceItem
import app.ui.BaseView2
import e.g.a.c.f.e_2

/**
 * Implementers must also provide every member of the four parent interfaces.
 */
interface MapCheckContract : BaseView2, e_2, e.g.a.c.f.c.a, e.g.a.c.f.c.b {
  fun setLoading(progress: Boolean): Unit
  fun showMap(): Unit
  fun showPlaces(places: List<PlaceItem>): Unit
  fun showEmptyState(): Unit
  fun hideMap(): Unit
}
