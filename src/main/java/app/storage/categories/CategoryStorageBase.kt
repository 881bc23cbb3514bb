package app.storage.categories

/**
 * Adds nothing to CategorySource; subclasses implement every inherited method.
 */
abstract class CategoryStorageBase : CategorySource
