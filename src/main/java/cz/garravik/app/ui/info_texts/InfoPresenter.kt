/*
 * Drives a browsable tree of info texts, where each text may have child texts. Call init first to
 * set the starting id, then loadData, which reads the current text and its children on the IO
 * dispatcher and passes them to the view on the main dispatcher. moveToInfo either follows a link
 * or switches to another text. When it switches, it first pushes the text being left with its
 * scroll offset, then reloads and refreshes the title and the back state that canGoBack reports.
 */
package cz.garravik.app.ui.info_texts

import androidx.core.content.ContextCompat
import app.events.bus.UpdatedDataBus
import app.text.model.TextItem
import app.storage.texts.TextSource
import app.ui.info_texts.view.InfoView
import cz.garravik.app.App
import cz.garravik.app.ui.FragmentPresenter
import cz.upol.dod.R
import java.util.Stack
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class InfoPresenter @Inject constructor(val updatedDataBus: UpdatedDataBus,
                                        private val textsStorage: TextSource,
                                        private val app: App): FragmentPresenter<InfoView>() {

    /**
     * The texts left by moving on, each with its scroll offset; Back returns to the last one.
     */
    val historyStack = Stack<HistoryItem>()
    /**
     * Id of the text on screen; it stays 0 until init or moveToInfo sets it.
     */
    private var currentItemId = 0

    /**
     * Written on the IO thread by loadData and null until the first load finishes, so link colors
     * fall back to the primary color.
     */
    var currentItem: TextItem? = null

    /**
     * index receives the id of the text being left, not a list position.
     */
    class HistoryItem (val index: Int, val scrollPosition: Int)

    fun init(itemId: Int) {
        currentItemId = itemId
    }

    fun canGoBack(): Boolean {
        return historyStack.size > 0
    }

    fun loadData() {
        launch(Dispatchers.IO) {
            currentItem = textsStorage.getTextById(currentItemId)
            val items = textsStorage.getChildTexts(currentItemId)
            // Each child's descendantsCount is copied onto its text so that InfoController can
            // choose a folder icon or a text icon.
            val secondaryItems = items.map { it.text.apply { descendantsCount = it.descendantsCount } }
            // The view is touched only on the main dispatcher.
            launch(Dispatchers.Main) {
                view?.showItems(currentItem, secondaryItems)
                view?.applyAccentColor(currentItem?.color)
            }
        }
    }

    fun moveToInfo(itemId: Int, scrollPosition: Int = 0, storeHistory: Boolean = true, url: String? = null) {

        if (url != null) {
            // internal links point to another info text by its id
            val prefix = "flexiapp://text/"
            if (url.startsWith(prefix)) {
                val linkId = url.replace(prefix, "")
                linkId.toIntOrNull()?.let {
                    moveToInfo(it, 0, true)
                }
            } else {
                // External links open tinted with the current text's color.
                view?.openLink(url, currentItem?.color ?: ContextCompat.getColor(app, R.color.primary))
            }
        } else {

            if (storeHistory) {
                // Falls back to offset 0 when no view is attached.
                val item = HistoryItem(currentItemId, view?.scrollOffset ?: 0 )
                historyStack.push(item)
            }

            currentItemId = itemId
            // The offset is set before loading so the new content opens at the requested position,
            // 0 for forward moves.
            view?.scrollOffset = scrollPosition
            loadData()

            val title = app.getString(R.string.info_tab_title)

            // After a push the back action is always enabled, because the history then holds at
            // least one entry.
            view?.showTitle(title, canGoBack())
        }
    }

}
