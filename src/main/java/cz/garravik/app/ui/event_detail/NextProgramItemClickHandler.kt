/*
 * Routes a tap on a next-program list row to the matching navigation on the presenter's view. Any
 * other item type does nothing, and so does every tap while the presenter has no view.
 */
package cz.garravik.app.ui.event_detail

import app.ui.event_detail.next_program_list.EventCategoryListItem
import app.ui.event_detail.next_program_list.NextProgramListItem
import app.ui.event_detail.next_program_list.PlaceListItem

/**
 * A category of the next program opens that category's events, the place opens its detail.
 */
class NextProgramItemClickHandler(val presenter: EventDetailPresenter) : (NextProgramListItem) -> Unit {
    override fun invoke(item: NextProgramListItem) {
        when (item) {
            is EventCategoryListItem -> presenter.view?.openNextProgram(item.title, item.categoryId)
            is PlaceListItem -> presenter.view?.openPlaceDetail(item.placeItem.placeId)
        }
    }
}
