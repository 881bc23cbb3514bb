package app.articles.dao

/**
 * Adds nothing to ArticleSource; subclasses implement every inherited method.
 */
abstract class ArticleStorageBase : ArticleSource
