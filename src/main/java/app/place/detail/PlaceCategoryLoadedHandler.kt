package app.place.detail

import app.place.category.PlaceCategoryItem
import cz.garravik.app.ui.place_detail.PlaceDetailPresenter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

/**
 * A function reference bound to the presenter. Arity 1 matches the single nullable category
 * argument.
 */
internal class PlaceCategoryLoadedHandler(presenter: PlaceDetailPresenter) : FunctionReference(1, presenter),
  (PlaceCategoryItem?) -> Unit {

  override fun getName()= "onPlaceCategoryLoaded"

  override fun getOwner()= Reflection.getOrCreateKotlinClass(PlaceDetailPresenter::class.java)

  override fun getSignature()= "onPlaceCategoryLoaded(Lcz/garravik/app/model/place_category/PlaceCategoryItem;)V"

  /**
   * A null category is forwarded as is. Nothing happens without an attached view.
   */
  override fun invoke(result: PlaceCategoryItem?) {
    (receiver as PlaceDetailPresenter).view?.onPlaceCategoryLoaded(result)
  }
}
