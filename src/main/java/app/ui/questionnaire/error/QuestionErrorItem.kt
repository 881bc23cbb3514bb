/*
 * Pairs an error message with a question id and an optional option id.
 */
package app.ui.questionnaire.error

data class QuestionErrorItem(val questionId: Int,
                             val errorMessage: String,
                             val questionOptionId: Int? = null)
