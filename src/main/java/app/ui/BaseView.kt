/*
 * Declares the single close action that presenters call on their screen.
 */
package app.ui

/**
 * A screen's view as its presenter sees it.
 */
interface BaseView {
    fun close()
}
