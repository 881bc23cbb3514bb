package app.place.detail

import app.place.model.PlaceItem
import cz.garravik.app.ui.place_detail.PlaceDetailPresenter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class PlaceLoadedHandler(presenter: PlaceDetailPresenter) : FunctionReference(1, presenter),
  (PlaceItem?) -> Unit {

  override fun getName()= "onPlaceLoaded"

  override fun getOwner() = Reflection.getOrCreateKotlinClass(PlaceDetailPresenter::class.java)

  override fun getSignature()= "onPlaceLoaded(Lcz/garravik/app/model/place/PlaceItem;)V"

  override fun invoke(p1: PlaceItem?) {
    val presenter = receiver as PlaceDetailPresenter
    // The category is fetched only when a non-null place arrives while none is stored. Later
    // places keep the earlier category even if categoryId differs.
    if (presenter.place == null && p1 != null) {
      val placeCategoryId = p1.categoryId
      presenter.disposables.add(presenter.placeCategoriesStorage
          .getCategory(placeCategoryId)
          .g(u.b.w.a.c)
          .c(u.b.p.a.a.a())
          .d(FunctionConsumer(PlaceCategoryLoadedHandler(presenter)),
              PlaceCategoryErrorLogger))
    }
    // Storing null here lets the next non-null place fetch its category again.
    presenter.place = p1
    val view = presenter.view as PlaceDetailView?

    if (view != null)
      // When no view is attached, the place is still stored, but nothing is shown.
      view.onPlaceLoaded(p1)
  }
}
