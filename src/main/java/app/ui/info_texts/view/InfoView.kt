/*
 * Screen contract: show items and title, apply an accent color, open or share links, handle back,
 * and expose a mutable scroll offset.
 */
package app.ui.info_texts.view

import app.text.model.TextItem
import app.ui.MainTabView

interface InfoView: MainTabView {

    fun applyAccentColor(color: Int?)

    fun openLink(link: String, color: Int)

    fun shareLink(link: String)

    fun onBackPressed(): Boolean

    fun showItems(parent: TextItem?, children: List<TextItem>)

    fun showTitle(title: String, canGoBack: Boolean)

    var scrollOffset: Int
}
