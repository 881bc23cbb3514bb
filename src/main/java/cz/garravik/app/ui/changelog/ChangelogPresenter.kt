/*
 * Passes the close-activity bus to BaseActivityPresenter and adds only an application reference,
 * with no logic of its own.
 */
package cz.garravik.app.ui.changelog

import app.events.bus.CloseActivityBus
import app.changelog.ChangelogView
import cz.garravik.app.App
import cz.garravik.app.ui.BaseActivityPresenter
import javax.inject.Inject

class ChangelogPresenter @Inject constructor(
        val application: App,
        closeActivityBus: CloseActivityBus
) : BaseActivityPresenter<ChangelogView>(closeActivityBus) {

}
