/*
 * Recolours a list's overscroll glow by replacing its edge effect factory, so every glow the list
 * creates afterwards, on any edge, takes the given colour.
 */
package app.config

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

object OverscrollGlow {

    /** Gives the list's overscroll glow [color]. */
    fun applyAccentColor(recycler: RecyclerView, color: Int) {
        recycler.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int) = EdgeEffect(view.context).apply { this.color = color }
        }
    }
}
