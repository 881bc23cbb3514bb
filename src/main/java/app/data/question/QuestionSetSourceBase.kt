package app.data.question

/**
 * Adds nothing to QuestionSetSource; concrete subclasses implement every inherited method.
 */
abstract class QuestionSetSourceBase : QuestionSetSource
