/*
 * Presenter for the welcome screen that only hands the close-activity bus to
 * BaseActivityPresenter.
 */
package cz.garravik.app.ui.welcome

import app.events.bus.CloseActivityBus
import app.ui.BaseView
import cz.garravik.app.ui.BaseActivityPresenter
import javax.inject.Inject

class WelcomePresenter @Inject constructor(
        closeActivityBus: CloseActivityBus
): BaseActivityPresenter<BaseView>(closeActivityBus)
