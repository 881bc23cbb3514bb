package app.ui.root_place_category

import android.support.v4.media.session.MediaSessionCompat
import app.data.placecategory.PlaceCategory
import app.ui.root_place_category.list.RootPlaceCategoryListItem
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryPresenter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Bound reference to [RootPlaceCategoryPresenter]'s `onRootPlaceCategoriesLoaded(List)`.
 */
class CategoriesLoadedCallback(receiver: RootPlaceCategoryPresenter) : FunctionReference(1, receiver),
    Function1<List<PlaceCategory>, Unit> {

    override fun getName(): String = "onRootPlaceCategoriesLoaded"

    override fun getOwner(): KClass<*> = Reflection.getOrCreateKotlinClass(RootPlaceCategoryPresenter::class.java)

    /**
     * The List descriptor tells this reference apart from the Pair overload of the same name.
     */
    override fun getSignature(): String = "onRootPlaceCategoriesLoaded(Ljava/util/List;)V"

    /**
     * The view is nullable; when it is null the loaded categories are dropped and nothing is
     * shown.
     */
    override fun invoke(categories: List<PlaceCategory>) {
        ((receiver as RootPlaceCategoryPresenter).view as RootPlaceCategoryScreen?)?.showCategories(
            MediaSessionCompat.T0(categories).map {
                // Only id and title are kept; the id is what a click reports back.
                RootPlaceCategoryListItem(it.placeCategoryId, it.title)
            })
    }

}
