package app.data.question

/**
 * Declares no members; subclasses must implement all QuestionSetTypeSource and BaseStorage methods.
 */
abstract class QuestionSetTypeSourceBase: QuestionSetTypeSource
