/*
 * A shared do-nothing callback that matches the (Int, Int, Boolean) handler signature.
 */
package app.place.detail

/**
 * This singleton ignores all three arguments, for places that require a callback.
 */
object NoOpInternalLinkHandler : (Int, Int, Boolean) -> Unit {
  override fun invoke(id: Int, mode: Int, isFlexiConnect: Boolean) {}
}
