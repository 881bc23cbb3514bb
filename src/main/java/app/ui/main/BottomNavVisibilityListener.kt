package app.ui.main

import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation

import cz.garravik.app.ui.main.MainActivity
import cz.garravik.app.utils.showIf
import cz.upol.dod.R

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Hides the bottom navigation bar while [isKeyboardOpen] is true and removes the
 * bottom margin of the content layout, restoring both otherwise.
 */
class BottomNavVisibilityListener(private val activity: MainActivity) : KeyboardVisibilityEventListener {
    override fun onVisibilityChanged(isKeyboardOpen: Boolean) {
        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.showIf(!isKeyboardOpen)
        val frameLayout = activity.findViewById<FrameLayout>(R.id.contentLayout)!!
        // Throws ClassCastException unless contentLayout sits directly in a CoordinatorLayout.
        val layoutParams = frameLayout.layoutParams as CoordinatorLayout.LayoutParams
        // The toolbar_height margin keeps content clear of the visible bar; zero lets content
        // reach the bottom edge.
        layoutParams.bottomMargin = if (isKeyboardOpen) 0 else activity.resources.getDimensionPixelSize(R.dimen.toolbar_height)
        // Reassigning the params requests a new layout; mutating the object alone would not.
        frameLayout.layoutParams = layoutParams
    }
}
