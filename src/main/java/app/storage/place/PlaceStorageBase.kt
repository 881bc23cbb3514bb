package app.storage.place

/**
 * Adds nothing to PlaceSource; subclasses implement every inherited method.
 */
abstract class PlaceStorageBase : PlaceSource
