package app.articles.dao

/**
 * Adds nothing to TimeslotSource; subclasses implement every inherited method.
 */
abstract class TimeslotStorageBase : TimeslotSource
