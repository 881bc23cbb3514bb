/*
 * RxJava error callback for place category loads, logging only when a Timber tree is planted.
 */
package app.place.detail

import timber.log.Timber

object PlaceCategoryErrorLogger: io.reactivex.functions.Consumer<Throwable> {
  override fun accept(error: Throwable) {
    if (Timber.treeCount() > 0) Timber.e(error, "Error loading place category")
  }
}
