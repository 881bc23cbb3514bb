package app.place.detail

class FunctionConsumer<T>(val function: (T) -> Unit) :
  u.b.s.d<T> {

  /**
   * Each value is forwarded unchanged, and exceptions from the function propagate.
   */
  override fun f(t: T)= function.invoke(t)
}
