package app.storage.texts

/**
 * Adds nothing to TextSource; subclasses implement every inherited method.
 */
abstract class TextStorageBase : TextSource
