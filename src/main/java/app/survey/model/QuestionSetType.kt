/*
 * Category of question set, keyed by id, with an enabled flag and an update time.
 */
package app.survey.model

import hirondelle.date4j.DateTime

data class QuestionSetType(
    @JvmField
    var id: Int = 0,
    @JvmField
    var title: String = "",
    @JvmField
    var isEnabled: Boolean = false,
    @JvmField
    var updatedAt: DateTime = DateTime("1970-01-01 00:00:00")
) {}
