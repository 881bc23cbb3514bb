package app.ui.root_place_category

import cz.garravik.app.utils.finishWithTransition
import android.app.Activity
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryActivity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Bound reference to [RootPlaceCategoryActivity]'s `onPlaceCategorySelected`.
 */
internal class PlaceCategorySelectedCallback(receiver: RootPlaceCategoryActivity) : FunctionReference(1, receiver),
    Function1<Long, Unit> {

    /**
     * Must match the activity method's name, since reflection and equality of this reference rely
     * on it.
     */
    override fun getName(): String = "onPlaceCategorySelected"

    override fun getOwner(): KClass<*> = Reflection.getOrCreateKotlinClass(RootPlaceCategoryActivity::class.java)

    /**
     * JVM descriptor: one long argument (J) and a void return (V), matching arity 1 passed to
     * FunctionReference.
     */
    override fun getSignature(): String = "onPlaceCategorySelected(J)V"

    override fun invoke(categoryId: Long) {
        (receiver as RootPlaceCategoryActivity).run {
            // The choice is saved before it is applied, so storage already holds the new id if
            // applying throws.
            presenter.settingsStorage.saveRootPlaceCategory(categoryId)
            applyRootPlaceCategory(categoryId)
            // Called with RESULT_OK; the last argument marks the omitted default parameter
            finishWithTransition(Activity.RESULT_OK)
        }
    }
}
