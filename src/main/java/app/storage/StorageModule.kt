package app.storage

import cz.garravik.app.database.GarravikDatabase
import app.dao.alarm.AlarmDao
import app.storage.categories.CategorySource
import app.config.db.ConfigSource
import app.event.db.EventCategoriesSource
import app.category.dao.EventCategoryDao2
import app.event.dao.ScheduleDao
import app.dao.note.NoteDao
import app.storage.place.PlaceSource
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import app.data.question.EventSource
import app.data.question.PageSource
import app.settings.PreferencesSource
import app.settings.PreferencesStorage
import app.dao.timeline.TimelineDao
import app.articles.dao.TimeslotSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Every binding is a singleton drawn from the one GarravikDatabase, so all consumers share a single
 * instance per type.
 */
@Module
class StorageModule {

    /**
     * Dagger matches providers by return type, not method name. Each return type may be provided
     * only once, or the graph fails to compile.
     */
    @Provides
    @Singleton
    fun provideFestivalDao(database: GarravikDatabase): PlaceSource = database.placeStorage()

    @Provides
    @Singleton
    fun provideEventDao(database: GarravikDatabase): TimeslotSource = database.timeslotStorage()

    @Provides
    @Singleton
    fun provideArtistDao(database: GarravikDatabase): ConfigSource = database.configStorage()

    @Provides
    @Singleton
    fun provideStageDao(database: GarravikDatabase): EventCategoriesSource = database.eventCategoriesStorage()

    @Provides
    @Singleton
    fun provideTicketDao(database: GarravikDatabase): AlarmDao = database.alarmDao()

    @Provides
    @Singleton
    fun provideNoteDao(database: GarravikDatabase): ScheduleDao = database.scheduleDao()

    @Provides
    @Singleton
    fun provideFavoriteDao(database: GarravikDatabase): EventCategoryDao2 = database.eventCategoryDao()

    @Provides
    @Singleton
    fun provideScheduleDao(database: GarravikDatabase): TimelineDao = database.timelineDao()

    @Provides
    @Singleton
    fun provideAlarmDao(database: GarravikDatabase): NoteDao = database.noteDao()

    @Provides
    @Singleton
    fun provideReminderDao(database: GarravikDatabase): PlaceCategoriesStorage = database.placeCategoriesDbStorage()

    @Provides
    @Singleton
    fun provideMapDao(database: GarravikDatabase): PlacesStorage = database.placesDbStorage()

    @Provides
    @Singleton
    fun providePlaceCategoryDao(database: GarravikDatabase): EventSource = database.eventSource()

    @Provides
    @Singleton
    fun providePlaceCategoryLocationDao(database: GarravikDatabase): PageSource = database.pageSource()

    /**
     * Binds the PreferencesStorage instance itself as PreferencesSource, so PreferencesStorage
     * must be injectable on its own.
     */
    @Provides
    @Singleton
    fun providePlaceStorage(storage: PreferencesStorage): PreferencesSource = storage

    @Provides
    @Singleton
    fun providePlaceDao(database: GarravikDatabase): CategorySource = database.categoryStorage()
}
