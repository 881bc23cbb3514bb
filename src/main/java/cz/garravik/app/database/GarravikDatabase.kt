/*
 * Declares the app's Room database as an abstract RoomDatabase subclass whose only members are
 * accessor methods, one per storage or DAO type, covering articles, configuration, events with
 * their categories and tags, organizations, places, question sets and texts. Code elsewhere
 * reaches each group of tables through these accessors rather than building the storage objects
 * itself.
 */
package cz.garravik.app.database

import androidx.room.RoomDatabase
import app.dao.eventtag.EventTagDaoBase
import app.storage.texts.TextStorageBase
import app.config.db.ConfigStorageBase
import app.event.db.EventCategoriesStorageBase
import app.category.dao.EventCategoryJoinDaoBase
import app.dao.organization.OrganizationDaoBase
import app.storage.articlecategory.ArticleCategoryStorageBase
import app.place.category.dao.PlaceCategoriesDbStorage
import app.places.dao.PlacesDbStorage
import app.data.question.QuestionSetTypeSourceBase
import app.data.question.QuestionSetSourceBase
import app.event.dao.ScheduleDaoBase
import app.dao.eventtagjoin.EventTagJoinDaoBase
import app.articles.dao.ArticleStorageBase

/**
 * Every accessor is abstract, so instances come only from a concrete subclass and never from this
 * class directly.
 */
abstract class GarravikDatabase : RoomDatabase() {

    abstract fun articleCategoryStorage(): ArticleCategoryStorageBase
    abstract fun articleStorage(): ArticleStorageBase
    abstract fun configStorage(): ConfigStorageBase
    abstract fun eventCategoriesStorage(): EventCategoriesStorageBase
    abstract fun eventTagDao(): EventTagDaoBase

    abstract fun scheduleDao(): ScheduleDaoBase
    abstract fun eventCategoryJoinDao(): EventCategoryJoinDaoBase
    abstract fun eventTagJoinDao(): EventTagJoinDaoBase
    abstract fun organizationDao(): OrganizationDaoBase
    abstract fun placeCategoriesDbStorage(): PlaceCategoriesDbStorage

    abstract fun placesDbStorage(): PlacesDbStorage
    abstract fun questionSetTypeSource(): QuestionSetTypeSourceBase
    abstract fun questionSetSource(): QuestionSetSourceBase
    abstract fun textStorage(): TextStorageBase

}
