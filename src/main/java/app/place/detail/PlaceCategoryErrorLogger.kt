package app.place.detail

import timber.log.Timber

object PlaceCategoryErrorLogger: u.b.s.d<Throwable> {
  override fun f(error: Throwable) {
    // The log call is skipped when no Timber tree is planted, so the error is then dropped
    // silently.
    if (Timber.treeCount() > 0) Timber.e(error, "Error loading place category")
  }
}
