/*
 * Handles each place emission. It starts a category subscription when needed, then stores the
 * place and forwards it to any attached view.
 */
package app.place.detail

import app.place.model.PlaceItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import cz.garravik.app.ui.place_detail.PlaceDetailPresenter

internal class PlaceLoadedHandler(private val presenter: PlaceDetailPresenter) :
  (PlaceItem?) -> Unit {

  override fun invoke(place: PlaceItem?) {
    // Checked before the place is stored below. A later emission finds a place already stored and
    // does not subscribe again. A null emission clears it, so the next place subscribes anew.
    if (presenter.place == null && place != null) {
      val placeCategoryId = place.categoryId
      presenter.disposables.add(presenter.placeCategoriesStorage
          .observePlaceCategory(placeCategoryId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(FunctionConsumer(PlaceCategoryLoadedHandler(presenter)),
              PlaceCategoryErrorLogger))
    }
    presenter.place = place
    val view = presenter.view

    if (view != null)
      view.onPlaceLoaded(place)
  }
}
