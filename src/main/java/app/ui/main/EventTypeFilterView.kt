package app.ui.main

import cz.garravik.app.ui.main.MainPresenter

import app.theme.InterfaceColors
import app.ui.BaseView

interface EventTypeFilterView : BaseView {
    fun setTitle(r: Int)
    fun selectTabAt(index: Int)
    fun showEventType(type: MainPresenter.Section)
    fun showEventTypes(types: List<MainPresenter.Section>)
    fun showEvent(colors: InterfaceColors)
    fun setFilterChecked(id: String?, checked: Boolean)
    fun setAccentColor(color: Int?)
    fun dismissDialog()
    /**
     * Entries arrive from ShowFilterDialogCoroutine on the main thread.
     */
    fun showFilterOptions(typeEntries: List<MainPresenter.TitledEntry>)
}
