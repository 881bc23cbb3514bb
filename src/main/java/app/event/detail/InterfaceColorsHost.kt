/*
 * Declares the one callback through which a view receives computed InterfaceColors.
 */
package app.event.detail

import app.theme.InterfaceColors
import app.ui.BaseView

/**
 * Also extends BaseView, so implementers must provide that contract too.
 */
interface InterfaceColorsHost:BaseView {
    fun applyInterfaceColors(colors: InterfaceColors)
}
