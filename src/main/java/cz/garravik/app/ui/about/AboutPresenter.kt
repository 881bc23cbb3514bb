/*
 * Presenter for the about screen; it only adds AboutView typing to BaseActivityPresenter's
 * close-bus handling.
 */
package cz.garravik.app.ui.about

import app.about.AboutView
import app.events.bus.CloseActivityBus
import cz.garravik.app.ui.BaseActivityPresenter
import javax.inject.Inject

class AboutPresenter @Inject constructor(closeActivityBus: CloseActivityBus) : BaseActivityPresenter<AboutView>(closeActivityBus)
