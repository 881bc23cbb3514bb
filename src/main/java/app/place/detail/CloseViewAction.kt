/*
 * A zero-argument callback that asks the presenter's current view, of any BaseView kind, to close
 * itself.
 */
package app.place.detail

import app.ui.BaseView
import cz.garravik.app.ui.BasePresenter

class CloseViewAction(val presenter: BasePresenter<out BaseView>) : () -> Unit {
  /**
   * This does nothing when the presenter currently has no view attached.
   */
  override fun invoke() {
    presenter.view?.close()
  }
}
