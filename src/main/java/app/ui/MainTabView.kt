/*
 * Declares one no-argument callback for tab fragments to implement.
 */
package app.ui

/**
 * A main screen tab's fragment, told when its tab is shown again.
 */
interface MainTabView {
    fun onShown()
}
