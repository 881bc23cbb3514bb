/*
 * Suspending storage contract for texts keyed by Int ids, with a nullable lookup of a single text
 * and a listing of one parent's children.
 */
package app.storage.texts

import app.storage.BaseStorage
import app.text.model.TextItem
import app.text.model.TextWithDescendantsCount

/**
 * Storage of TextItem rows, with a listing of a text's children that includes their descendant counts.
 */
interface TextSource : BaseStorage<TextItem> {
    suspend fun getTextById(id: Int): TextItem?
    suspend fun getChildTexts(parentId: Int): List<TextWithDescendantsCount>
}
