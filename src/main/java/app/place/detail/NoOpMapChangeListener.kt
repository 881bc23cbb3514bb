package app.place.detail

/**
 * This singleton ignores all three arguments, for places that require a callback.
 */
object NoOpMapChangeListener : (Int, Int, Boolean) -> Unit {
  override fun invoke(p1: Int, p2: Int, p3: Boolean) {}
}
