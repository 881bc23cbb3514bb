/*
 * Groups Epoxy models inside one container inflated from the linear_layout resource, and the
 * group's binding binds each child model to its view.
 */
package app.ui.detail

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.airbnb.epoxy.ModelGroupHolder

import cz.upol.dod.R

/**
 * Model group which lays out its items in a linear layout.
 */
class LinearModelGroup(
    items: List<EpoxyModel<*>>) : EpoxyModelGroup(R.layout.linear_layout, items) {

    /**
     * Adds nothing to the group's own binding; super binds every child model.
     */
    override fun bind(holder: ModelGroupHolder) {
        super.bind(holder)
    }
}
