/*
 * Builds the app's single Room database, optionally seeded from a bundled asset, and wires its
 * schema migrations. provideDatabase first probes the stored preferences and clears them when a
 * read fails with a type error. In debug mode it then seeds from the asset if no initialized
 * version or revision is recorded. Finally it registers the five migration steps and a destructive
 * fallback, whose callback resets the stored revision id to -1.
 */
package app.database.di

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import cz.garravik.app.App
import app.config.ServerConfig
import cz.garravik.app.database.GarravikDatabase
import app.settings.PreferencesSource
import dagger.Module
import dagger.Provides
import hirondelle.date4j.DateTime
import javax.inject.Singleton

@Module
class DatabaseModule {
    /**
     * Room chains these steps by version, so a database at version 7 runs 7→8, 8→9, 9→10 and 10→11
     * in order when it is opened.
     */
    private val eventCategoryColorMigration = AddEventCategoryColorMigration(4, 5)
    private val placeEventsMigration = AddPlaceEventsMigration(7, 8)
    private val questionSetsMigration = CreateQuestionSetsMigration(8, 9)
    private val articlesMigration = CreateArticlesMigration(9, 10)
    private val articleCategoryImagesMigration = AddArticleCategoryImagesMigration(10, 11)

    @Provides
    @Singleton
    fun provideDatabase(app: App, settingsStorage: PreferencesSource): GarravikDatabase {
        val databaseBuilder = Room.databaseBuilder(app, GarravikDatabase::class.java, "festappdb_v4")
        try {
            // The value read is discarded. The read only serves to surface a ClassCastException
            // from stored data of an unexpected type, and it is skipped while the initialized
            // version is still -1.
            if (settingsStorage.initializedVersion != -1) {
                settingsStorage.lastRevisionId
            }
        } catch (e: ClassCastException) {
            settingsStorage.clearPreferences()
        }

        // Seeding happens only in debug mode and only if either value is -1. For example, a fresh
        // install that reads initializedVersion -1 takes this branch, while a later start with
        // both values set skips it.
        if (ServerConfig.isDebugMode &&
            (settingsStorage.initializedVersion == -1 || settingsStorage.lastRevisionId == -1L)
        ) {
            // Room copies the asset only when the database file does not exist yet, so an existing
            // file is kept even when this branch runs.
            databaseBuilder.createFromAsset("data.db")
            // Storing these values makes the condition above false on the next start, unless
            // ServerConfig.revisionId is itself -1. A null lastSyncTime stores a null publish
            // time.
            settingsStorage.lastRevisionId = ServerConfig.revisionId
            settingsStorage.lastRevisionPublishedAt = ServerConfig.lastSyncTime?.let { DateTime(it) }
            settingsStorage.initializedVersion = 104203000
        }

        // Migrace
        databaseBuilder.addMigrations(
            eventCategoryColorMigration,
            placeEventsMigration,
            questionSetsMigration,
            articlesMigration,
            articleCategoryImagesMigration
        )

        // A version lacking a migration path (5 and 6 have none, and none leads from 11 to 12)
        // drops and recreates the tables instead of throwing. The stored revision is then cleared,
        // so the next sync downloads the whole export again.
        databaseBuilder.fallbackToDestructiveMigration()
        // Room invokes this after it drops and recreates the tables, so the stored revision id no
        // longer describes the emptied tables.
        databaseBuilder.addCallback(object : RoomDatabase.Callback() {
            override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                settingsStorage.lastRevisionId = -1L
            }
        })
        // Building does not open the file; the asset copy, the migrations and the fallback run
        // when the database is first opened.
        return databaseBuilder.build()
    }

    /**
     * Steps 9 to 10 by creating the articles, article_categories and texts tables. The cast
     * requires the framework implementation and throws for any other.
     */
    private class CreateArticlesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database as FrameworkSQLiteDatabase
            database.execSQL("CREATE TABLE articles (a_id INTEGER NOT NULL PRIMARY KEY, a_category_id INTEGER NOT NULL, a_title TEXT NOT NULL, a_content TEXT NOT NULL, a_author TEXT, a_image_url TEXT, a_is_important INTEGER NOT NULL, a_is_visible INTEGER NOT NULL, a_updated_at INTEGER NOT NULL, a_show_in_app_dashboard INTEGER NOT NULL, a_approve_state INTEGER NOT NULL, a_date_time_at INTEGER NOT NULL, a_images TEXT NOT NULL, a_source TEXT, a_web_url TEXT)")
            database.execSQL("CREATE TABLE article_categories (ac_id INTEGER NOT NULL PRIMARY KEY, ac_title TEXT NOT NULL, ac_consumer_flags INTEGER NOT NULL, ac_order INTEGER NOT NULL, ac_is_visible INTEGER NOT NULL, ac_updated_at INTEGER NOT NULL, ac_is_important INTEGER NOT NULL)")
            database.execSQL("CREATE TABLE texts (t_id INTEGER NOT NULL PRIMARY KEY, t_title TEXT NOT NULL, t_content TEXT, t_color INTEGER, t_images TEXT NOT NULL, t_parent_id INTEGER NOT NULL DEFAULT 0, t_order INTEGER NOT NULL DEFAULT 0, t_show_in_list INTEGER NOT NULL, t_updated_at INTEGER NOT NULL)")
        }
    }

    /**
     * Steps 8 to 9 by creating question_set_types and question_sets. qs_questions may be NULL but
     * defaults to '[]' when omitted.
     */
    private class CreateQuestionSetsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database as FrameworkSQLiteDatabase
            database.execSQL("CREATE TABLE question_set_types (qst_id INTEGER NOT NULL PRIMARY KEY, qst_title TEXT NOT NULL DEFAULT '', qst_is_enabled INTEGER NOT NULL, qst_updated_at INTEGER NOT NULL)")
            database.execSQL("CREATE TABLE question_sets (qs_id INTEGER NOT NULL PRIMARY KEY, qs_qst_id INTEGER NOT NULL, qs_title TEXT NOT NULL DEFAULT '', qs_opening_text TEXT, qs_closing_text TEXT, qs_thanks_text TEXT, qs_questions TEXT DEFAULT '[]', qs_is_published INTEGER NOT NULL, qs_is_enabled INTEGER NOT NULL, qs_updated_at INTEGER NOT NULL)")
        }
    }

    /**
     * Steps 4 to 5; existing event categories get ec_color NULL.
     */
    private class AddEventCategoryColorMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database as FrameworkSQLiteDatabase
            database.execSQL("ALTER TABLE event_categories ADD COLUMN ec_color INTEGER DEFAULT NULL")
        }
    }

    /**
     * Steps 10 to 11. SQLite rejects adding a NOT NULL column without a non-null default, hence
     * the empty-string default for existing rows.
     */
    private class AddArticleCategoryImagesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database as FrameworkSQLiteDatabase
            database.execSQL("ALTER TABLE article_categories ADD COLUMN ac_images TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * Steps 7 to 8; all three columns start at 0 for existing places.
     */
    private class AddPlaceEventsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database as FrameworkSQLiteDatabase
            database.execSQL("ALTER TABLE places ADD COLUMN p_has_events_from_to INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE places ADD COLUMN p_events_from INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE places ADD COLUMN p_events_to INTEGER NOT NULL DEFAULT 0")
        }
    }
}
