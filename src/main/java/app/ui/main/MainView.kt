/*
 * Lists the calls the main screen's presenter makes on its view: a title from a resource or from
 * text, tab selection, the section list, theme and accent colours, a pending place and filter
 * options.
 */
package app.ui.main

import cz.garravik.app.ui.main.MainPresenter

import app.theme.InterfaceColors
import app.ui.BaseView

interface MainView : BaseView {
    fun setTitle(r: Int)
    fun selectTabAt(index: Int)
    fun showSection(tab: MainPresenter.Section)
    fun showSections(sections: List<MainPresenter.Section>)
    fun applyColors(colors: InterfaceColors)
    fun showTitle(title: String?, canGoBack: Boolean)
    fun setAccentColor(color: Int?)
    fun showPendingPlace()
    /**
     * Entries arrive from ShowFilterDialogCoroutine on the main thread.
     */
    fun showFilterOptions(eventFilterData: List<MainPresenter.TitledEntry>)
}
