package app.data.question

/**
 * Declares no members; subclasses must implement all EventSource and BaseStorage methods.
 */
abstract class EventSourceBase: EventSource
