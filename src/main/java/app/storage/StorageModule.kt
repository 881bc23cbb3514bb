/*
 * Dagger module that maps the storage and DAO interfaces used across the app to objects taken from
 * the injected GarravikDatabase's accessors. Each provider only delegates and builds nothing
 * itself, so what a returned object does is decided by the database class. The Singleton scope
 * keeps the first object for the life of the component, so later injections of the same type
 * receive that same instance.
 */
package app.storage

import cz.garravik.app.database.GarravikDatabase
import app.dao.eventtag.EventTagDao
import app.storage.texts.TextSource
import app.config.db.ConfigSource
import app.event.db.EventCategoriesSource
import app.category.dao.EventCategoryJoinDao
import app.event.dao.ScheduleDao
import app.dao.organization.OrganizationDao
import app.storage.articlecategory.ArticleCategorySource
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import app.data.question.QuestionSetTypeSource
import app.data.question.QuestionSetSource
import app.settings.PreferencesSource
import app.settings.PreferencesStorage
import app.dao.eventtagjoin.EventTagJoinDao
import app.articles.dao.ArticleSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Every binding is a singleton drawn from the one GarravikDatabase, so all consumers share a single
 * instance per type.
 */
@Module
class StorageModule {

    @Provides
    @Singleton
    fun provideArticleCategorySource(database: GarravikDatabase): ArticleCategorySource = database.articleCategoryStorage()

    @Provides
    @Singleton
    fun provideArticleSource(database: GarravikDatabase): ArticleSource = database.articleStorage()

    @Provides
    @Singleton
    fun provideConfigSource(database: GarravikDatabase): ConfigSource = database.configStorage()

    @Provides
    @Singleton
    fun provideEventCategoriesSource(database: GarravikDatabase): EventCategoriesSource = database.eventCategoriesStorage()

    @Provides
    @Singleton
    fun provideEventTagDao(database: GarravikDatabase): EventTagDao = database.eventTagDao()

    @Provides
    @Singleton
    fun provideScheduleDao(database: GarravikDatabase): ScheduleDao = database.scheduleDao()

    @Provides
    @Singleton
    fun provideEventCategoryJoinDao(database: GarravikDatabase): EventCategoryJoinDao = database.eventCategoryJoinDao()

    @Provides
    @Singleton
    fun provideEventTagJoinDao(database: GarravikDatabase): EventTagJoinDao = database.eventTagJoinDao()

    @Provides
    @Singleton
    fun provideOrganizationDao(database: GarravikDatabase): OrganizationDao = database.organizationDao()

    /**
     * Consumers inject the PlaceCategoriesStorage interface; the concrete object is whatever
     * placeCategoriesDbStorage returns.
     */
    @Provides
    @Singleton
    fun providePlaceCategoriesStorage(database: GarravikDatabase): PlaceCategoriesStorage = database.placeCategoriesDbStorage()

    /**
     * Likewise, PlacesStorage is satisfied by placesDbStorage, so changing the place storage only
     * touches this line.
     */
    @Provides
    @Singleton
    fun providePlacesStorage(database: GarravikDatabase): PlacesStorage = database.placesDbStorage()

    @Provides
    @Singleton
    fun provideQuestionSetTypeSource(database: GarravikDatabase): QuestionSetTypeSource = database.questionSetTypeSource()

    @Provides
    @Singleton
    fun provideQuestionSetSource(database: GarravikDatabase): QuestionSetSource = database.questionSetSource()

    /**
     * Unlike the other bindings, this one reads nothing from the database. It hands back the
     * injected PreferencesStorage object as the PreferencesSource.
     */
    @Provides
    @Singleton
    fun providePreferencesSource(storage: PreferencesStorage): PreferencesSource = storage

    @Provides
    @Singleton
    fun provideTextSource(database: GarravikDatabase): TextSource = database.textStorage()
}
