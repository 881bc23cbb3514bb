/*
 * Builds the SQLite open helper that Room uses to create, drop, open and check the app's tables,
 * and hands out the data-access objects that read and write them. RoomOpenHelper drives the
 * delegate built in createOpenHelper: createAllTables on a new file, dropAllTables on a
 * destructive migration, onValidateSchema to compare the tables on disk with the expected columns
 * and keys, and onOpen once the file is usable. onOpen stores the handle in mDatabase, turns on
 * SQLite foreign keys and starts the invalidation tracker, whose table list comes from
 * createInvalidationTracker. The DAO getters share this object's monitor for lazy creation, and
 * each DAO is built with this database as its only constructor argument.
 */
package cz.garravik.app.database;

import app.articles.dao.ArticleDaoImpl;
import app.articles.dao.ArticleStorageBase;
import app.category.dao.EventCategoryJoinDao_Impl;
import app.category.dao.EventCategoryJoinDaoBase;
import app.config.db.ConfigParamDao;
import app.config.db.ConfigStorageBase;
import app.dao.eventtag.EventTagDaoBase;
import app.dao.eventtag.EventTagDao_Impl;
import app.dao.organization.OrganizationDaoBase;
import app.dao.organization.OrganizationDao_Impl;
import app.dao.eventtagjoin.EventTagJoinDao_Impl;
import app.dao.eventtagjoin.EventTagJoinDaoBase;
import app.data.question.QuestionSetTypeSourceBase;
import app.data.question.QuestionSetSourceBase;
import app.data.question.QuestionSetDaoImpl;
import app.data.question.QuestionSetTypeDaoImpl;
import app.event.dao.EventDaoImpl;
import app.event.dao.ScheduleDaoBase;
import app.event.db.EventCategoriesStorageBase;
import app.place.category.dao.PlaceCategoriesDbStorage;
import app.place.category.dao.PlaceCategoryDao_Impl;
import app.places.dao.PlaceDaoImpl;
import app.places.dao.PlacesDbStorage;
import app.storage.texts.TextStorageBase;
import app.storage.texts.TextDao;
import app.storage.articlecategory.ArticleCategoryDao;
import app.storage.articlecategory.ArticleCategoryStorageBase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * This is the concrete database for schema version 12 with fourteen tables. createOpenHelper ties
 * creation, destructive drop, opening and validation to that schema. Each DAO accessor lazily
 * creates one DAO and reuses it for the life of this database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GarravikDatabase_Impl extends GarravikDatabase {
  // Every field below holds a lazily created DAO. They are volatile so that the unlocked null
  // check in the getters never sees a reference to a half-built object. Each field is named after
  // the getter that fills it.
  public volatile ScheduleDaoBase _scheduleDao;

  // Read without a lock on the fast path of eventCategoriesStorage() and written only inside
  // synchronized(this), like every other DAO field here.
  public volatile EventCategoriesStorageBase _eventCategoriesStorage;

  // Stays null until placesDbStorage() is first called; callers should go through that getter
  // instead of reading the field, which may still be null.
  public volatile PlacesDbStorage _placesDbStorage;

  // Declared as the PlaceCategoriesDbStorage interface type, so the getter can return the
  // PlaceCategoryDao_Impl it builds without exposing that class.
  public volatile PlaceCategoriesDbStorage _placeCategoriesDbStorage;

  // Shared by every caller of eventCategoryJoinDao() once set; it is never cleared by any code
  // here, so the DAO lives as long as this database object.
  public volatile EventCategoryJoinDaoBase _eventCategoryJoinDao;

  // Holds a ConfigParamDao once configStorage() has run.
  public volatile ConfigStorageBase _configStorage;

  // Filled by questionSetTypeSource(); the field and the questionSetSource field below are set
  // independently, each under the same lock.
  public volatile QuestionSetTypeSourceBase _questionSetTypeSource;

  // Filled by questionSetSource() with a QuestionSetDaoImpl.
  public volatile QuestionSetSourceBase _questionSetSource;

  // Filled by articleCategoryStorage() with an ArticleCategoryDao.
  public volatile ArticleCategoryStorageBase _articleCategoryStorage;

  // Filled by articleStorage() with an ArticleDaoImpl.
  public volatile ArticleStorageBase _articleStorage;

  // Filled by textStorage() with a TextDao.
  public volatile TextStorageBase _textStorage;

  // Filled by organizationDao() with an OrganizationDao_Impl.
  public volatile OrganizationDaoBase _organizationDao;

  // Filled by eventTagDao() with an EventTagDao_Impl.
  public volatile EventTagDaoBase _eventTagDao;

  // Filled by eventTagJoinDao() with an EventTagJoinDao_Impl.
  public volatile EventTagJoinDaoBase _eventTagJoinDao;

  // Room calls this once while building the database; the result wraps the file named in the
  // configuration and routes its lifecycle events to the RoomOpenHelper built below, which holds
  // the delegate, the schema version and the two hash strings it checks on open.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 12 is the schema version RoomOpenHelper hands to SQLite; when an existing file has a
    // different version, Room looks for migrations in the configuration and may fall back to
    // dropAllTables plus createAllTables. The first string after the delegate equals the value
    // written into room_master_table in createAllTables, so the open helper can tell whether the
    // stored schema identity matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Runs only for a new database file; it must build exactly the tables that onValidateSchema
      // later expects, column for column, or the next open fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns that omit NOT NULL here, such as e_custom_note and the four URL columns, are the
        // same ones validated with notNull false; e_place_id and e_organization_id carry no
        // FOREIGN KEY clause, so SQLite does not check them against places or organizations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`e_id` INTEGER NOT NULL, `e_title` TEXT NOT NULL, `e_description` TEXT NOT NULL, `e_start_at` INTEGER NOT NULL, `e_end_at` INTEGER NOT NULL, `e_place_id` INTEGER NOT NULL, `e_images` TEXT NOT NULL, `e_is_visible` INTEGER NOT NULL, `e_updated_at` INTEGER NOT NULL, `e_approve_state` INTEGER NOT NULL, `e_organization_id` INTEGER NOT NULL, `e_is_favorite` INTEGER NOT NULL, `e_custom_note` TEXT, `e_is_whole_day` INTEGER NOT NULL, `e_featured_level` INTEGER NOT NULL, `e_place_location` TEXT, `e_youtube_url` TEXT, `e_embed_url` TEXT, `e_pdf_url` TEXT, `e_files_urls` TEXT, PRIMARY KEY(`e_id`))");
        // ec_color is the only nullable column in this table, matching notNull false in its
        // validation entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_categories` (`ec_id` INTEGER NOT NULL, `ec_title` TEXT NOT NULL, `ec_order` INTEGER NOT NULL, `ec_images` TEXT NOT NULL, `ec_is_visible` INTEGER NOT NULL, `ec_updated_at` INTEGER NOT NULL, `ec_is_in_filter` INTEGER NOT NULL, `ec_color` INTEGER, PRIMARY KEY(`ec_id`))");
        // Latitude, longitude and p_distance are REAL, while flags such as p_is_favorite and
        // p_is_visited are stored as INTEGER; p_categoryId is not declared as a foreign key, so a
        // missing place category is not rejected by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `places` (`p_id` INTEGER NOT NULL, `p_title` TEXT NOT NULL, `p_description` TEXT NOT NULL, `p_address` TEXT NOT NULL, `p_lat` REAL NOT NULL, `p_lon` REAL NOT NULL, `p_categoryId` INTEGER NOT NULL, `p_images` TEXT NOT NULL, `p_is_visible` INTEGER NOT NULL, `p_updated_at` INTEGER NOT NULL, `p_order_in_category` INTEGER NOT NULL, `p_approve_state` INTEGER NOT NULL, `p_organization_id` INTEGER NOT NULL, `p_traffic_info` TEXT NOT NULL, `p_is_in_filter` INTEGER NOT NULL, `p_is_favorite` INTEGER NOT NULL, `p_is_visited` INTEGER NOT NULL, `p_distance` REAL NOT NULL, `p_has_events_from_to` INTEGER NOT NULL, `p_events_from` INTEGER NOT NULL, `p_events_to` INTEGER NOT NULL, `p_embed_url` TEXT, `p_youtube_url` TEXT, PRIMARY KEY(`p_id`))");
        // pc_distance is nullable REAL even though pc_center_lat and pc_center_lon are NOT NULL,
        // so readers must handle a null distance; pc_parent_id is a plain integer with no key
        // constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `place_categories` (`pc_id` INTEGER NOT NULL, `pc_title` TEXT NOT NULL, `pc_description` TEXT NOT NULL, `pc_order` INTEGER NOT NULL, `pc_parent_id` INTEGER NOT NULL, `pc_is_visible` INTEGER NOT NULL, `pc_updated_at` INTEGER NOT NULL, `pc_is_in_filter` INTEGER NOT NULL, `pc_center_lat` REAL NOT NULL, `pc_center_lon` REAL NOT NULL, `pc_distance` REAL, `pc_images` TEXT NOT NULL, `pc_color` INTEGER, `pc_description_extra` TEXT, PRIMARY KEY(`pc_id`))");
        // The composite primary key stops the same event and category pair being stored twice;
        // with foreign keys on, a row can only point at an existing event and event category, and
        // NO ACTION makes deleting a parent that still has join rows fail instead of cascading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_category_join` (`ecj_e_id` INTEGER NOT NULL, `ecj_ec_id` INTEGER NOT NULL, PRIMARY KEY(`ecj_e_id`, `ecj_ec_id`), FOREIGN KEY(`ecj_e_id`) REFERENCES `events`(`e_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`ecj_ec_id`) REFERENCES `event_categories`(`ec_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `config_params` (`cp_id` INTEGER NOT NULL, `cp_key` TEXT NOT NULL, `cp_data` TEXT NOT NULL, `cp_updated_at` INTEGER NOT NULL, PRIMARY KEY(`cp_id`))");
        // qst_title has DEFAULT '' so an INSERT that leaves it out stores an empty string;
        // validation repeats this default as the text "''" and would fail if either side changed
        // alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_set_types` (`qst_id` INTEGER NOT NULL, `qst_title` TEXT NOT NULL DEFAULT '', `qst_is_enabled` INTEGER NOT NULL, `qst_updated_at` INTEGER NOT NULL, PRIMARY KEY(`qst_id`))");
        // qs_questions defaults to the text [] when not given, and the three as_ columns live in
        // the same row as the question set, so they are created, validated and dropped together
        // with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_sets` (`qs_id` INTEGER NOT NULL, `qs_qst_id` INTEGER NOT NULL, `qs_title` TEXT NOT NULL DEFAULT '', `qs_opening_text` TEXT, `qs_closing_text` TEXT, `qs_thanks_text` TEXT, `qs_questions` TEXT NOT NULL DEFAULT '[]', `qs_is_published` INTEGER NOT NULL, `qs_is_enabled` INTEGER NOT NULL, `qs_updated_at` INTEGER NOT NULL, `as_is_finished` INTEGER NOT NULL, `as_answers` TEXT NOT NULL, `as_updatedAt` INTEGER NOT NULL, PRIMARY KEY(`qs_id`))");
        // SQLite accepts a FOREIGN KEY to article_categories although that table is created on the
        // next line, because the reference is only checked when rows are written; ON DELETE
        // CASCADE removes a category's articles when the category row is deleted, provided foreign
        // keys are on as set in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`a_id` INTEGER NOT NULL, `a_category_id` INTEGER NOT NULL, `a_title` TEXT NOT NULL, `a_content` TEXT NOT NULL, `a_author` TEXT, `a_image_url` TEXT, `a_is_important` INTEGER NOT NULL, `a_is_visible` INTEGER NOT NULL, `a_updated_at` INTEGER NOT NULL, `a_show_in_app_dashboard` INTEGER NOT NULL, `a_approve_state` INTEGER NOT NULL, `a_date_time_at` INTEGER NOT NULL, `a_images` TEXT NOT NULL, `a_source` TEXT, `a_web_url` TEXT, PRIMARY KEY(`a_id`), FOREIGN KEY(`a_category_id`) REFERENCES `article_categories`(`ac_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article_categories` (`ac_id` INTEGER NOT NULL, `ac_title` TEXT NOT NULL, `ac_consumer_flags` INTEGER NOT NULL, `ac_order` INTEGER NOT NULL, `ac_is_visible` INTEGER NOT NULL, `ac_updated_at` INTEGER NOT NULL, `ac_is_important` INTEGER NOT NULL, `ac_color` INTEGER, `ac_images` TEXT NOT NULL, PRIMARY KEY(`ac_id`))");
        // t_parent_id and t_order default to 0, so rows inserted without them sort and group as if
        // they had order 0 and parent 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `texts` (`t_id` INTEGER NOT NULL, `t_title` TEXT NOT NULL, `t_content` TEXT, `t_color` INTEGER, `t_images` TEXT NOT NULL, `t_parent_id` INTEGER NOT NULL DEFAULT 0, `t_order` INTEGER NOT NULL DEFAULT 0, `t_show_in_list` INTEGER NOT NULL, `t_updated_at` INTEGER NOT NULL, PRIMARY KEY(`t_id`))");
        // o_description and o_url are the nullable columns; validation marks only those two with
        // notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organizations` (`o_id` INTEGER NOT NULL, `o_name` TEXT NOT NULL, `o_description` TEXT, `o_images` TEXT NOT NULL, `o_url` TEXT, `o_is_visible` INTEGER NOT NULL, `o_updated_at` INTEGER NOT NULL, PRIMARY KEY(`o_id`))");
        // Plain lookup table; event_tags_join below is the only table whose foreign key points at
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_tags` (`et_id` INTEGER NOT NULL, `et_title` TEXT NOT NULL, `et_is_visible` INTEGER NOT NULL, `et_updated_at` INTEGER NOT NULL, PRIMARY KEY(`et_id`))");
        // Same layout as event_category_join: the pair (event, tag) is unique, and foreign keys
        // tie each side to events and event_tags with NO ACTION on update and delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_tags_join` (`etj_e_id` INTEGER NOT NULL, `etj_et_id` INTEGER NOT NULL, PRIMARY KEY(`etj_e_id`, `etj_et_id`), FOREIGN KEY(`etj_e_id`) REFERENCES `events`(`e_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`etj_et_id`) REFERENCES `event_tags`(`et_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Room's own bookkeeping table; it is not in createInvalidationTracker's list, so writes
        // to it notify no observer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, overwriting any earlier identity
        // value rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39cd03e181c97745ed224ec7d05b33f3')");
      }

      // Called when Room rebuilds the file instead of migrating it; every schema table is dropped
      // with IF EXISTS, so a partly created file does not stop the rest of the drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `event_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `places`");
        _db.execSQL("DROP TABLE IF EXISTS `place_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `event_category_join`");
        _db.execSQL("DROP TABLE IF EXISTS `config_params`");
        _db.execSQL("DROP TABLE IF EXISTS `question_set_types`");
        _db.execSQL("DROP TABLE IF EXISTS `question_sets`");
        _db.execSQL("DROP TABLE IF EXISTS `articles`");
        _db.execSQL("DROP TABLE IF EXISTS `article_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `texts`");
        _db.execSQL("DROP TABLE IF EXISTS `organizations`");
        _db.execSQL("DROP TABLE IF EXISTS `event_tags`");
        _db.execSQL("DROP TABLE IF EXISTS `event_tags_join`");
        // mCallbacks is inherited and may be null when no callbacks were registered; each callback
        // gets onDestructiveMigration only after all tables are gone, so it sees the empty
        // database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file; only the registered callbacks are told, in the
      // order they appear in mCallbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the file is opened, after creation or migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the inherited mDatabase before anything else, so code that
        // runs later in this method and in the callbacks can use the database object.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection before callbacks run, so changes
        // made by a callback's onOpen can already be observed.
        internalInitInvalidationTracker(_db);
        // User callbacks see the database last, with foreign keys and tracking already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen before migrations run for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations; this schema declares no FTS table, and the call removes any FTS
      // content-sync triggers present in the file.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table on disk with the expected definition built here, one table at a time;
      // the first mismatch returns at once with a failing result, so later tables are not checked
      // in that pass.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 20 is the number of columns in events; each entry passes name, SQL type,
        // not-null flag, position in the primary key, default value text and where the definition
        // came from.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(20);
        // A primary-key position of 1 marks e_id as the first and only key column; every non-key
        // column below uses 0.
        _columnsEvents.put("e_id", new TableInfo.Column("e_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_title", new TableInfo.Column("e_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_description", new TableInfo.Column("e_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_start_at", new TableInfo.Column("e_start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_end_at", new TableInfo.Column("e_end_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_place_id", new TableInfo.Column("e_place_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_images", new TableInfo.Column("e_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_is_visible", new TableInfo.Column("e_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_updated_at", new TableInfo.Column("e_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_approve_state", new TableInfo.Column("e_approve_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_organization_id", new TableInfo.Column("e_organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_is_favorite", new TableInfo.Column("e_is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here mirrors the missing NOT NULL on e_custom_note in createAllTables; flipping
        // only one of them would make every later open fail validation.
        _columnsEvents.put("e_custom_note", new TableInfo.Column("e_custom_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_is_whole_day", new TableInfo.Column("e_is_whole_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_featured_level", new TableInfo.Column("e_featured_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_place_location", new TableInfo.Column("e_place_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_youtube_url", new TableInfo.Column("e_youtube_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_embed_url", new TableInfo.Column("e_embed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_pdf_url", new TableInfo.Column("e_pdf_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("e_files_urls", new TableInfo.Column("e_files_urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that events has no foreign keys and no indices; an index added to the
        // table on disk without adding it here would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        // Reads the live column, foreign key and index definitions of the table from the opened
        // database.
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        // TableInfo.equals compares name, columns, foreign keys and indices, so a change in any
        // one of them fails this check.
        if (! _infoEvents.equals(_existingEvents)) {
          // The message prefixes the table name with the class mapped to it and prints both
          // definitions, so a failed open shows exactly which column or key differs.
          return new RoomOpenHelper.ValidationResult(false, "events(cz.garravik.app.model.event.EventItem).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // Eight columns; ec_color is the only one with notNull false.
        final HashMap<String, TableInfo.Column> _columnsEventCategories = new HashMap<String, TableInfo.Column>(8);
        _columnsEventCategories.put("ec_id", new TableInfo.Column("ec_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_title", new TableInfo.Column("ec_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_order", new TableInfo.Column("ec_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_images", new TableInfo.Column("ec_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_is_visible", new TableInfo.Column("ec_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_updated_at", new TableInfo.Column("ec_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_is_in_filter", new TableInfo.Column("ec_is_in_filter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategories.put("ec_color", new TableInfo.Column("ec_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventCategories = new TableInfo("event_categories", _columnsEventCategories, _foreignKeysEventCategories, _indicesEventCategories);
        final TableInfo _existingEventCategories = TableInfo.read(_db, "event_categories");
        if (! _infoEventCategories.equals(_existingEventCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "event_categories(cz.garravik.app.model.event_category.EventCategoryItem).\n"
                  + " Expected:\n" + _infoEventCategories + "\n"
                  + " Found:\n" + _existingEventCategories);
        }
        // Capacity 23 matches the 23 columns of places in createAllTables, from p_id to
        // p_youtube_url.
        final HashMap<String, TableInfo.Column> _columnsPlaces = new HashMap<String, TableInfo.Column>(23);
        _columnsPlaces.put("p_id", new TableInfo.Column("p_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_title", new TableInfo.Column("p_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_description", new TableInfo.Column("p_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_address", new TableInfo.Column("p_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_lat", new TableInfo.Column("p_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_lon", new TableInfo.Column("p_lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_categoryId", new TableInfo.Column("p_categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_images", new TableInfo.Column("p_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_is_visible", new TableInfo.Column("p_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_updated_at", new TableInfo.Column("p_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_order_in_category", new TableInfo.Column("p_order_in_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_approve_state", new TableInfo.Column("p_approve_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_organization_id", new TableInfo.Column("p_organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_traffic_info", new TableInfo.Column("p_traffic_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_is_in_filter", new TableInfo.Column("p_is_in_filter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_is_favorite", new TableInfo.Column("p_is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_is_visited", new TableInfo.Column("p_is_visited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_distance", new TableInfo.Column("p_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_has_events_from_to", new TableInfo.Column("p_has_events_from_to", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_events_from", new TableInfo.Column("p_events_from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_events_to", new TableInfo.Column("p_events_to", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_embed_url", new TableInfo.Column("p_embed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("p_youtube_url", new TableInfo.Column("p_youtube_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaces = new TableInfo("places", _columnsPlaces, _foreignKeysPlaces, _indicesPlaces);
        final TableInfo _existingPlaces = TableInfo.read(_db, "places");
        if (! _infoPlaces.equals(_existingPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "places(cz.garravik.app.model.place.PlaceItem).\n"
                  + " Expected:\n" + _infoPlaces + "\n"
                  + " Found:\n" + _existingPlaces);
        }
        // Fourteen columns; pc_distance, pc_color and pc_description_extra are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsPlaceCategories = new HashMap<String, TableInfo.Column>(14);
        _columnsPlaceCategories.put("pc_id", new TableInfo.Column("pc_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_title", new TableInfo.Column("pc_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_description", new TableInfo.Column("pc_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_order", new TableInfo.Column("pc_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_parent_id", new TableInfo.Column("pc_parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_is_visible", new TableInfo.Column("pc_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_updated_at", new TableInfo.Column("pc_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_is_in_filter", new TableInfo.Column("pc_is_in_filter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_center_lat", new TableInfo.Column("pc_center_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_center_lon", new TableInfo.Column("pc_center_lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_distance", new TableInfo.Column("pc_distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_images", new TableInfo.Column("pc_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_color", new TableInfo.Column("pc_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceCategories.put("pc_description_extra", new TableInfo.Column("pc_description_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaceCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaceCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaceCategories = new TableInfo("place_categories", _columnsPlaceCategories, _foreignKeysPlaceCategories, _indicesPlaceCategories);
        final TableInfo _existingPlaceCategories = TableInfo.read(_db, "place_categories");
        if (! _infoPlaceCategories.equals(_existingPlaceCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "place_categories(cz.garravik.app.model.place_category.PlaceCategoryItem).\n"
                  + " Expected:\n" + _infoPlaceCategories + "\n"
                  + " Found:\n" + _existingPlaceCategories);
        }
        // Both join columns are part of the key: ecj_e_id at position 1 and ecj_ec_id at position
        // 2, the same order as PRIMARY KEY(ecj_e_id, ecj_ec_id) in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsEventCategoryJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsEventCategoryJoin.put("ecj_e_id", new TableInfo.Column("ecj_e_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategoryJoin.put("ecj_ec_id", new TableInfo.Column("ecj_ec_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys are expected, one for each side of the join; the set starts with room
        // for exactly those two.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventCategoryJoin = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are the referenced table, the delete action, the update action, the local
        // columns and the referenced columns, so this entry reads ecj_e_id to events.e_id with NO
        // ACTION on both.
        _foreignKeysEventCategoryJoin.add(new TableInfo.ForeignKey("events", "NO ACTION", "NO ACTION", Arrays.asList("ecj_e_id"), Arrays.asList("e_id")));
        _foreignKeysEventCategoryJoin.add(new TableInfo.ForeignKey("event_categories", "NO ACTION", "NO ACTION", Arrays.asList("ecj_ec_id"), Arrays.asList("ec_id")));
        final HashSet<TableInfo.Index> _indicesEventCategoryJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventCategoryJoin = new TableInfo("event_category_join", _columnsEventCategoryJoin, _foreignKeysEventCategoryJoin, _indicesEventCategoryJoin);
        final TableInfo _existingEventCategoryJoin = TableInfo.read(_db, "event_category_join");
        if (! _infoEventCategoryJoin.equals(_existingEventCategoryJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "event_category_join(cz.garravik.app.model.event_category.EventCategoryJoin).\n"
                  + " Expected:\n" + _infoEventCategoryJoin + "\n"
                  + " Found:\n" + _existingEventCategoryJoin);
        }
        // The four columns of config_params; nothing in the table definition makes cp_key unique,
        // so the only uniqueness is on cp_id.
        final HashMap<String, TableInfo.Column> _columnsConfigParams = new HashMap<String, TableInfo.Column>(4);
        _columnsConfigParams.put("cp_id", new TableInfo.Column("cp_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigParams.put("cp_key", new TableInfo.Column("cp_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigParams.put("cp_data", new TableInfo.Column("cp_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigParams.put("cp_updated_at", new TableInfo.Column("cp_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigParams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigParams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigParams = new TableInfo("config_params", _columnsConfigParams, _foreignKeysConfigParams, _indicesConfigParams);
        final TableInfo _existingConfigParams = TableInfo.read(_db, "config_params");
        if (! _infoConfigParams.equals(_existingConfigParams)) {
          return new RoomOpenHelper.ValidationResult(false, "config_params(cz.garravik.app.model.config.ConfigItem).\n"
                  + " Expected:\n" + _infoConfigParams + "\n"
                  + " Found:\n" + _existingConfigParams);
        }
        // Four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQuestionSetTypes = new HashMap<String, TableInfo.Column>(4);
        _columnsQuestionSetTypes.put("qst_id", new TableInfo.Column("qst_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is written as the SQL literal "''", quotes included, because it is compared
        // with the DEFAULT text read back from SQLite.
        _columnsQuestionSetTypes.put("qst_title", new TableInfo.Column("qst_title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSetTypes.put("qst_is_enabled", new TableInfo.Column("qst_is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSetTypes.put("qst_updated_at", new TableInfo.Column("qst_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionSetTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionSetTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionSetTypes = new TableInfo("question_set_types", _columnsQuestionSetTypes, _foreignKeysQuestionSetTypes, _indicesQuestionSetTypes);
        final TableInfo _existingQuestionSetTypes = TableInfo.read(_db, "question_set_types");
        if (! _infoQuestionSetTypes.equals(_existingQuestionSetTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "question_set_types(cz.garravik.app.model.questionnaire.QuestionSetType).\n"
                  + " Expected:\n" + _infoQuestionSetTypes + "\n"
                  + " Found:\n" + _existingQuestionSetTypes);
        }
        // Capacity 13 covers the ten qs_ columns and the three as_ columns stored in the same
        // table.
        final HashMap<String, TableInfo.Column> _columnsQuestionSets = new HashMap<String, TableInfo.Column>(13);
        _columnsQuestionSets.put("qs_id", new TableInfo.Column("qs_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_qst_id", new TableInfo.Column("qs_qst_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_title", new TableInfo.Column("qs_title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_opening_text", new TableInfo.Column("qs_opening_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_closing_text", new TableInfo.Column("qs_closing_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_thanks_text", new TableInfo.Column("qs_thanks_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "'[]'" must match the DEFAULT '[]' clause text exactly.
        _columnsQuestionSets.put("qs_questions", new TableInfo.Column("qs_questions", "TEXT", true, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_is_published", new TableInfo.Column("qs_is_published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_is_enabled", new TableInfo.Column("qs_is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("qs_updated_at", new TableInfo.Column("qs_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These three columns have no default, so any insert into question_sets has to supply
        // as_is_finished, as_answers and as_updatedAt.
        _columnsQuestionSets.put("as_is_finished", new TableInfo.Column("as_is_finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("as_answers", new TableInfo.Column("as_answers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSets.put("as_updatedAt", new TableInfo.Column("as_updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionSets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionSets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionSets = new TableInfo("question_sets", _columnsQuestionSets, _foreignKeysQuestionSets, _indicesQuestionSets);
        final TableInfo _existingQuestionSets = TableInfo.read(_db, "question_sets");
        if (! _infoQuestionSets.equals(_existingQuestionSets)) {
          return new RoomOpenHelper.ValidationResult(false, "question_sets(cz.garravik.app.model.questionnaire.QuestionSet).\n"
                  + " Expected:\n" + _infoQuestionSets + "\n"
                  + " Found:\n" + _existingQuestionSets);
        }
        // Fifteen columns; a_author, a_image_url, a_source and a_web_url are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsArticles = new HashMap<String, TableInfo.Column>(15);
        _columnsArticles.put("a_id", new TableInfo.Column("a_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_category_id", new TableInfo.Column("a_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_title", new TableInfo.Column("a_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_content", new TableInfo.Column("a_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_author", new TableInfo.Column("a_author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_image_url", new TableInfo.Column("a_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_is_important", new TableInfo.Column("a_is_important", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_is_visible", new TableInfo.Column("a_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_updated_at", new TableInfo.Column("a_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_show_in_app_dashboard", new TableInfo.Column("a_show_in_app_dashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_approve_state", new TableInfo.Column("a_approve_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_date_time_at", new TableInfo.Column("a_date_time_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_images", new TableInfo.Column("a_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_source", new TableInfo.Column("a_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("a_web_url", new TableInfo.Column("a_web_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticles = new HashSet<TableInfo.ForeignKey>(1);
        // The delete action comes before the update action in this constructor, so "CASCADE" here
        // matches ON DELETE CASCADE and "NO ACTION" matches ON UPDATE NO ACTION in the CREATE
        // statement.
        _foreignKeysArticles.add(new TableInfo.ForeignKey("article_categories", "CASCADE", "NO ACTION", Arrays.asList("a_category_id"), Arrays.asList("ac_id")));
        final HashSet<TableInfo.Index> _indicesArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticles = new TableInfo("articles", _columnsArticles, _foreignKeysArticles, _indicesArticles);
        final TableInfo _existingArticles = TableInfo.read(_db, "articles");
        if (! _infoArticles.equals(_existingArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "articles(cz.garravik.app.model.article.ArticleItem).\n"
                  + " Expected:\n" + _infoArticles + "\n"
                  + " Found:\n" + _existingArticles);
        }
        // Nine columns; ac_color is the only nullable one, and no foreign keys point outward from
        // this table.
        final HashMap<String, TableInfo.Column> _columnsArticleCategories = new HashMap<String, TableInfo.Column>(9);
        _columnsArticleCategories.put("ac_id", new TableInfo.Column("ac_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_title", new TableInfo.Column("ac_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_consumer_flags", new TableInfo.Column("ac_consumer_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_order", new TableInfo.Column("ac_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_is_visible", new TableInfo.Column("ac_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_updated_at", new TableInfo.Column("ac_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_is_important", new TableInfo.Column("ac_is_important", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_color", new TableInfo.Column("ac_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleCategories.put("ac_images", new TableInfo.Column("ac_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleCategories = new TableInfo("article_categories", _columnsArticleCategories, _foreignKeysArticleCategories, _indicesArticleCategories);
        final TableInfo _existingArticleCategories = TableInfo.read(_db, "article_categories");
        if (! _infoArticleCategories.equals(_existingArticleCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "article_categories(cz.garravik.app.model.article_category.ArticleCategoryItem).\n"
                  + " Expected:\n" + _infoArticleCategories + "\n"
                  + " Found:\n" + _existingArticleCategories);
        }
        // Nine columns of texts.
        final HashMap<String, TableInfo.Column> _columnsTexts = new HashMap<String, TableInfo.Column>(9);
        _columnsTexts.put("t_id", new TableInfo.Column("t_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_title", new TableInfo.Column("t_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_content", new TableInfo.Column("t_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_color", new TableInfo.Column("t_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_images", new TableInfo.Column("t_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The defaults "0" for t_parent_id and t_order mirror DEFAULT 0 in createAllTables.
        _columnsTexts.put("t_parent_id", new TableInfo.Column("t_parent_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_order", new TableInfo.Column("t_order", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_show_in_list", new TableInfo.Column("t_show_in_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTexts.put("t_updated_at", new TableInfo.Column("t_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTexts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTexts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTexts = new TableInfo("texts", _columnsTexts, _foreignKeysTexts, _indicesTexts);
        final TableInfo _existingTexts = TableInfo.read(_db, "texts");
        if (! _infoTexts.equals(_existingTexts)) {
          return new RoomOpenHelper.ValidationResult(false, "texts(cz.garravik.app.model.text.TextItem).\n"
                  + " Expected:\n" + _infoTexts + "\n"
                  + " Found:\n" + _existingTexts);
        }
        // Seven columns of organizations.
        final HashMap<String, TableInfo.Column> _columnsOrganizations = new HashMap<String, TableInfo.Column>(7);
        _columnsOrganizations.put("o_id", new TableInfo.Column("o_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("o_name", new TableInfo.Column("o_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("o_description", new TableInfo.Column("o_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("o_images", new TableInfo.Column("o_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("o_url", new TableInfo.Column("o_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("o_is_visible", new TableInfo.Column("o_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("o_updated_at", new TableInfo.Column("o_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizations = new TableInfo("organizations", _columnsOrganizations, _foreignKeysOrganizations, _indicesOrganizations);
        final TableInfo _existingOrganizations = TableInfo.read(_db, "organizations");
        if (! _infoOrganizations.equals(_existingOrganizations)) {
          return new RoomOpenHelper.ValidationResult(false, "organizations(cz.garravik.app.model.organization.OrganizationItem).\n"
                  + " Expected:\n" + _infoOrganizations + "\n"
                  + " Found:\n" + _existingOrganizations);
        }
        // Four columns, all NOT NULL, with et_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsEventTags = new HashMap<String, TableInfo.Column>(4);
        _columnsEventTags.put("et_id", new TableInfo.Column("et_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTags.put("et_title", new TableInfo.Column("et_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTags.put("et_is_visible", new TableInfo.Column("et_is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTags.put("et_updated_at", new TableInfo.Column("et_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTags = new TableInfo("event_tags", _columnsEventTags, _foreignKeysEventTags, _indicesEventTags);
        final TableInfo _existingEventTags = TableInfo.read(_db, "event_tags");
        if (! _infoEventTags.equals(_existingEventTags)) {
          return new RoomOpenHelper.ValidationResult(false, "event_tags(cz.garravik.app.model.event_tags.EventTagItem).\n"
                  + " Expected:\n" + _infoEventTags + "\n"
                  + " Found:\n" + _existingEventTags);
        }
        // Same two-part key as event_category_join: etj_e_id first, etj_et_id second.
        final HashMap<String, TableInfo.Column> _columnsEventTagsJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsEventTagsJoin.put("etj_e_id", new TableInfo.Column("etj_e_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTagsJoin.put("etj_et_id", new TableInfo.Column("etj_et_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys are expected, one to events and one to event_tags.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTagsJoin = new HashSet<TableInfo.ForeignKey>(2);
        // Reads etj_e_id to events.e_id, with NO ACTION for both delete and update.
        _foreignKeysEventTagsJoin.add(new TableInfo.ForeignKey("events", "NO ACTION", "NO ACTION", Arrays.asList("etj_e_id"), Arrays.asList("e_id")));
        _foreignKeysEventTagsJoin.add(new TableInfo.ForeignKey("event_tags", "NO ACTION", "NO ACTION", Arrays.asList("etj_et_id"), Arrays.asList("et_id")));
        final HashSet<TableInfo.Index> _indicesEventTagsJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTagsJoin = new TableInfo("event_tags_join", _columnsEventTagsJoin, _foreignKeysEventTagsJoin, _indicesEventTagsJoin);
        final TableInfo _existingEventTagsJoin = TableInfo.read(_db, "event_tags_join");
        if (! _infoEventTagsJoin.equals(_existingEventTagsJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "event_tags_join(cz.garravik.app.model.event_tags.EventTagJoin).\n"
                  + " Expected:\n" + _infoEventTagsJoin + "\n"
                  + " Found:\n" + _existingEventTagsJoin);
        }
        // Reached only when all fourteen tables matched; a null message goes with a successful
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "39cd03e181c97745ed224ec7d05b33f3", "dc442609867f264358ff6ba6656bb224");
    // Wraps the open callback with the app context and file name from Room's configuration; the
    // factory in the same configuration decides which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is only created here; the file itself is opened later, when Room first asks for a
    // readable or writable database, and that is when the delegate methods above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room calls this to learn which tables it should watch for changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS tables and no views; only the table
    // names passed below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each of the fourteen schema tables is listed once; an observer of a table missing from this
    // list would get no change notifications for it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events","event_categories","places","place_categories","event_category_join","config_params","question_set_types","question_sets","articles","article_categories","texts","organizations","event_tags","event_tags_join");
  }

  // Returns the same ArticleCategoryDao on every call, created on first use and stored in
  // _articleCategoryStorage.
  @Override
  public ArticleCategoryStorageBase articleCategoryStorage() {
    // Fast path: once the field is set, later calls return it without taking the lock.
    if (_articleCategoryStorage != null) {
      return _articleCategoryStorage;
    } else {
      // Locks on the database object, the same monitor every DAO getter here uses, so two threads
      // cannot both construct a DAO.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // unlocked check and entering the block.
        if(_articleCategoryStorage == null) {
          _articleCategoryStorage = new ArticleCategoryDao(this);
        }
        // Returned from inside the lock, so a thread that waited gets the DAO the first thread
        // stored.
        return _articleCategoryStorage;
      }
    }
  }

  // This returns one ArticleDaoImpl for each database object, held in _articleStorage.
  @Override
  public ArticleStorageBase articleStorage() {
    // Fast path: a non-null field returns with no locking.
    if (_articleStorage != null) {
      return _articleStorage;
    } else {
      // Same monitor as the other getters, so creating one DAO briefly blocks creation of the
      // others.
      synchronized(this) {
        // Second check under the lock keeps the one-instance rule when two threads race past the
        // first check.
        if(_articleStorage == null) {
          _articleStorage = new ArticleDaoImpl(this);
        }
        return _articleStorage;
      }
    }
  }

  // This returns one ConfigParamDao for each database object, held in _configStorage.
  @Override
  public ConfigStorageBase configStorage() {
    // Returns the cached DAO when it already exists.
    if (_configStorage != null) {
      return _configStorage;
    } else {
      synchronized(this) {
        // Repeated null check under the lock; without it a racing thread would replace the first
        // ConfigParamDao with a second one.
        if(_configStorage == null) {
          _configStorage = new ConfigParamDao(this);
        }
        return _configStorage;
      }
    }
  }

  // This returns one EventCategoriesStorage for each database object, held in _eventCategoriesStorage.
  @Override
  public EventCategoriesStorageBase eventCategoriesStorage() {
    // Fast path for an already-built DAO.
    if (_eventCategoriesStorage != null) {
      return _eventCategoriesStorage;
    } else {
      synchronized(this) {
        if(_eventCategoriesStorage == null) {
          // The DAO is named by its full package path here instead of through an import; it is
          // built with this database like the others.
          _eventCategoriesStorage = new app.event.db.EventCategoryDao(this);
        }
        return _eventCategoriesStorage;
      }
    }
  }

  // This returns one EventTagDao_Impl for each database object, held in _eventTagDao.
  @Override
  public EventTagDaoBase eventTagDao() {
    // Returns the cached tag DAO without locking once it exists.
    if (_eventTagDao != null) {
      return _eventTagDao;
    } else {
      synchronized(this) {
        // Second check under the lock so only one EventTagDao_Impl is ever stored.
        if(_eventTagDao == null) {
          _eventTagDao = new EventTagDao_Impl(this);
        }
        return _eventTagDao;
      }
    }
  }

  // This returns one EventDaoImpl for each database object, held in _scheduleDao.
  @Override
  public ScheduleDaoBase scheduleDao() {
    // The getter name and return type say schedule, but the object stored is an EventDaoImpl.
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        // Re-checked after taking the lock so a second thread reuses the DAO the first one built.
        if(_scheduleDao == null) {
          _scheduleDao = new EventDaoImpl(this);
        }
        return _scheduleDao;
      }
    }
  }

  // This returns one EventCategoryJoinDao_Impl for each database object, held in _eventCategoryJoinDao.
  @Override
  public EventCategoryJoinDaoBase eventCategoryJoinDao() {
    // Fast path for the join DAO.
    if (_eventCategoryJoinDao != null) {
      return _eventCategoryJoinDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_eventCategoryJoinDao == null) {
          _eventCategoryJoinDao = new EventCategoryJoinDao_Impl(this);
        }
        return _eventCategoryJoinDao;
      }
    }
  }

  // This returns one EventTagJoinDao_Impl for each database object, held in _eventTagJoinDao.
  @Override
  public EventTagJoinDaoBase eventTagJoinDao() {
    // Fast path for the tag join DAO.
    if (_eventTagJoinDao != null) {
      return _eventTagJoinDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_eventTagJoinDao == null) {
          _eventTagJoinDao = new EventTagJoinDao_Impl(this);
        }
        return _eventTagJoinDao;
      }
    }
  }

  // This returns one OrganizationDao_Impl for each database object, held in _organizationDao.
  @Override
  public OrganizationDaoBase organizationDao() {
    // Fast path for the organization DAO.
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  // This returns one PlaceCategoryDao_Impl for each database object, held in _placeCategoriesDbStorage.
  @Override
  public PlaceCategoriesDbStorage placeCategoriesDbStorage() {
    // Fast path for the place category DAO.
    if (_placeCategoriesDbStorage != null) {
      return _placeCategoriesDbStorage;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_placeCategoriesDbStorage == null) {
          _placeCategoriesDbStorage = new PlaceCategoryDao_Impl(this);
        }
        return _placeCategoriesDbStorage;
      }
    }
  }

  // This returns one PlaceDaoImpl for each database object, held in _placesDbStorage.
  @Override
  public PlacesDbStorage placesDbStorage() {
    // Fast path for the places DAO.
    if (_placesDbStorage != null) {
      return _placesDbStorage;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_placesDbStorage == null) {
          _placesDbStorage = new PlaceDaoImpl(this);
        }
        return _placesDbStorage;
      }
    }
  }

  // This returns one QuestionSetTypeDaoImpl for each database object, held in _questionSetTypeSource.
  @Override
  public QuestionSetTypeSourceBase questionSetTypeSource() {
    // Fast path for the question set type DAO.
    if (_questionSetTypeSource != null) {
      return _questionSetTypeSource;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_questionSetTypeSource == null) {
          _questionSetTypeSource = new QuestionSetTypeDaoImpl(this);
        }
        return _questionSetTypeSource;
      }
    }
  }

  // This returns one QuestionSetDaoImpl for each database object, held in _questionSetSource.
  @Override
  public QuestionSetSourceBase questionSetSource() {
    // Fast path for the question set DAO.
    if (_questionSetSource != null) {
      return _questionSetSource;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance.
        if(_questionSetSource == null) {
          _questionSetSource = new QuestionSetDaoImpl(this);
        }
        return _questionSetSource;
      }
    }
  }

  // This returns one TextDao for each database object, held in _textStorage.
  @Override
  public TextStorageBase textStorage() {
    // Fast path for the text DAO.
    if (_textStorage != null) {
      return _textStorage;
    } else {
      synchronized(this) {
        // Re-checked under the lock to keep a single instance; this is the last DAO getter, and it
        // follows the same pattern as all the others.
        if(_textStorage == null) {
          _textStorage = new TextDao(this);
        }
        return _textStorage;
      }
    }
  }
}
