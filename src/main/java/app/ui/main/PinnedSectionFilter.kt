/*
 * A stateless predicate object, usable wherever a function from Section to Boolean is expected,
 * such as filter.
 */
package app.ui.main

import cz.garravik.app.ui.main.MainPresenter

/**
 * True only for pinned sections.
 */
object PinnedSectionFilter : Function1<MainPresenter.Section, Boolean> {
    override fun invoke(it: MainPresenter.Section): Boolean = it.isPinned
}
