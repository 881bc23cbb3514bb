package cz.garravik.app.database

import androidx.room.RoomDatabase
import app.dao.alarm.AlarmDaoBase
import app.storage.categories.CategoryStorageBase
import app.config.db.ConfigStorageBase
import app.event.db.EventCategoriesStorageBase
import app.category.dao.EventCategoryDaoBase
import app.dao.note.NoteDaoBase
import app.storage.place.PlaceStorageBase
import app.place.category.dao.PlaceCategoriesDbStorage
import app.places.dao.PlacesDbStorage
import app.data.question.EventSourceBase
import app.data.question.PageSourceBase
import app.event.dao.ScheduleDaoBase
import app.dao.timeline.TimelineDaoBase
import app.articles.dao.TimeslotStorageBase

/**
 * Room generates the concrete subclass and fills in each abstract accessor below. Callers reach
 * every storage, DAO and source through this one database object instead of building them
 * themselves.
 */
abstract class GarravikDatabase : RoomDatabase() {

    abstract fun placeStorage(): PlaceStorageBase
    abstract fun timeslotStorage(): TimeslotStorageBase
    abstract fun configStorage(): ConfigStorageBase
    abstract fun eventCategoriesStorage(): EventCategoriesStorageBase
    abstract fun alarmDao(): AlarmDaoBase

    abstract fun scheduleDao(): ScheduleDaoBase
    abstract fun eventCategoryDao(): EventCategoryDaoBase
    abstract fun timelineDao(): TimelineDaoBase
    abstract fun noteDao(): NoteDaoBase
    abstract fun placeCategoriesDbStorage(): PlaceCategoriesDbStorage

    abstract fun placesDbStorage(): PlacesDbStorage
    abstract fun eventSource(): EventSourceBase
    abstract fun pageSource(): PageSourceBase
    abstract fun categoryStorage(): CategoryStorageBase

}
