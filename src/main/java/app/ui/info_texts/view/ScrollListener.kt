/*
 * Adds every vertical scroll delta to the fragment's scrollOffset, keeping a running pixel total.
 */
package app.ui.info_texts.view

import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val fragment: InfoFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.scrollOffset += dy
    }
}
