package app.place.detail

class FunctionConsumer<T>(val function: (T) -> Unit) :
  io.reactivex.functions.Consumer<T> {

  /**
   * Each value is forwarded unchanged, and exceptions from the function propagate.
   */
  override fun accept(t: T)= function.invoke(t)
}
