/*
 * Pairs a TextItem with a descendant count held beside it.
 */
package app.text.model

data class TextWithDescendantsCount(
    var text: TextItem,
    var descendantsCount: Int
)
