package app.storage.articlecategory

/**
 * Adds nothing to ArticleCategorySource; subclasses implement every inherited method.
 */
abstract class ArticleCategoryStorageBase : ArticleCategorySource
