/*
 * Turns a root text and its children into Epoxy models. When a root exists, its header and
 * optional HTML content are wrapped together in one LinearModelGroup. Each child marked showInList
 * then gets its own row, with an icon that depends on whether the child has descendants. The
 * InfoPresenter comes in as the third data argument, so link clicks, long clicks and row clicks
 * can call straight into it without the controller keeping any navigation state.
 */
package cz.garravik.app.ui.info_texts.controller

import app.text.model.TextItem
import app.ui.detail.InfoContentModel
import app.ui.detail.InfoHeaderModel
import app.ui.detail.InfoItemModel
import app.ui.detail.LinearModelGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed3EpoxyController
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.ui.info_texts.InfoPresenter
import kotlin.random.Random

class InfoController : Typed3EpoxyController<TextItem?, List<TextItem>, InfoPresenter>() {

    /**
     * Seeded with the current time, so group ids differ between runs.
     */
    private val random = Random(System.currentTimeMillis())

    override fun buildModels(rootItem: TextItem?, childItems: List<TextItem>, presenter: InfoPresenter) {

        // Children with showInList false get no row.
        val bottomItems = childItems.filter { it.showInList }

        val headerModels = mutableListOf<EpoxyModel<*>>()

        if (rootItem != null) {

            headerModels += InfoHeaderModel().id("info_header")
                    .text(rootItem.title)
                    .imageUrl(rootItem.images.firstOrNull()?.imageUrl)
                    .color(rootItem.color)

            val htmlText = rootItem.content
            // Null or blank content adds no content model, but the header still appears alone.
            if (!htmlText.isNullOrBlank()) {

                headerModels += InfoContentModel().id("content")
                        .text(htmlText)
                        .linkColor(rootItem.color)
                        .onLinkClick(presenter::moveToInfo)
                        .onLinkLongClick{ presenter.view?.shareLink(it) }

            }

        }

        if (headerModels.isNotEmpty()) {
            // The group gets a fresh random id on every build, so Epoxy treats the header block as
            // a new model each time instead of matching it to the previous one.
            add(LinearModelGroup(headerModels).id(random.nextLong()))
        }

        bottomItems.forEach {item ->
            add(InfoItemModel().apply {
                id(item.id)
                setTitle(item.title)
                // descendantsCount comes from the presenter's loadData; any value above 0 marks
                // the child as a folder.
                val iconName = if (item.descendantsCount > 0) {
                    MaterialDesignIconic.Icon.gmi_folder_outline
                }
                else {
                    MaterialDesignIconic.Icon.gmi_format_subject
                }

                setIcon(iconName)
                // The tint is null when there is no root text.
                setIconColor(rootItem?.color)
                // A row click stores history and opens the child at the top.
                setClickListener { presenter.moveToInfo(item.id, 0, true, null) }
            })
        }
    }

}
