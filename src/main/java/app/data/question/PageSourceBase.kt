package app.data.question

/**
 * Adds nothing to PageSource; concrete subclasses implement every inherited method.
 */
abstract class PageSourceBase : PageSource
