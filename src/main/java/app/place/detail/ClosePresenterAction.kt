package app.place.detail

import cz.garravik.app.ui.place_detail.PlaceDetailPresenter

class ClosePresenterAction(val presenter: PlaceDetailPresenter) : () -> Unit {
  /**
   * This does nothing when the presenter currently has no view attached.
   */
  override fun invoke() {
    presenter.view?.close()
  }
}
