/*
 * Builds a fresh EventTagItem from an API tag by copying each field as is, with no conversion or
 * checks.
 */
package cz.garravik.app.api.mapper

import app.event.tag.EventTagItem
import app.api.model.ApiEventTag

object EventTagMapper {
    fun toDomain(apiTag: ApiEventTag): EventTagItem {
        return EventTagItem().apply {
            // The tag's API id is stored as itemId, not id.
            itemId = apiTag.id
            title = apiTag.title
            isVisible = apiTag.isVisible
            updatedAt = apiTag.updatedAt
        }
    }
}
