/*
 * Maps PlaceItem objects to and from rows of the places table through a Room database: upsert,
 * delete, full update, single and list reads, two live queries, a date-span aggregate and distance
 * updates. Writes bind every field by position through statements set up in the constructor. They
 * turn booleans into 1 or 0, dates into millisecond longs and the image list into a string through
 * the two converter fields, and reads apply the inverse conversions column by column. Suspending
 * methods hand a Callable to CoroutinesRoom, the observe methods return Flowables that rerun when
 * tables change, and each single-place write runs as begin, mark successful, end in finally.
 */
package app.places.dao;

import app.api.model.ApiImage;

import android.database.Cursor;
import androidx.room.RoomDatabaseKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.event.dao.StartEndTime;
import app.place.model.PlaceItem;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Every field is final and assigned once, in its declaration or in the constructor, so the
 * adapters, converters and distance statement are shared by all calls on one instance.
 */
@SuppressWarnings("unchecked")
public final class PlaceDaoImpl extends PlacesDbStorage {
  /**
   * Handed to each adapter and to CoroutinesRoom, RxRoom and withTransaction, so all work in this
   * class runs against this one database and its transaction state.
   */
  public final RoomDatabase database;

  /**
   * Turns the image list into the string stored in p_images on insert and update, and back again
   * with fromJson on every read, so one instance serves both directions.
   */
  public final ImageJson imageListConverter = new ImageJson();

  /**
   * Converts DateTime values to millisecond longs for p_updated_at, p_events_from and p_events_to,
   * and back with toDateTime on reads and for the t_min and t_max aggregate.
   */
  public final DateConverter dateConverter = new DateConverter();

  /**
   * Holds the INSERT OR REPLACE statement, compiled from createQuery when first acquired; its
   * binder fills all 23 placeholders from one PlaceItem per call.
   */
  public final EntityInsertionAdapter<PlaceItem> insertionAdapter;

  /**
   * Deletes by p_id alone; every other field of the PlaceItem passed in is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<PlaceItem> deletionAdapter;

  /**
   * Rewrites every column of the row whose p_id matches; its binder fills 24 placeholders, the
   * last one being the WHERE key.
   */
  public final EntityDeletionOrUpdateAdapter<PlaceItem> updateAdapter;

  /**
   * Writes only p_distance for one p_id; updatePlaceLocation acquires it and clears its lock flag
   * afterwards.
   */
  public final SharedSQLiteStatement distanceUpdateStatement;

  /**
   * Builds the four statement holders without running any SQL; each createQuery supplies its text
   * only when a statement is actually needed.
   */
  public PlaceDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PlaceItem>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a primary key or unique
        // constraint is deleted and the new row inserted, so this statement works as an upsert.
        // The column order here fixes the placeholder numbers used in bind below.
        return "INSERT OR REPLACE INTO `places` (`p_id`,`p_title`,`p_description`,`p_address`,`p_lat`,`p_lon`,`p_categoryId`,`p_images`,`p_is_visible`,`p_updated_at`,`p_order_in_category`,`p_approve_state`,`p_organization_id`,`p_traffic_info`,`p_is_in_filter`,`p_is_favorite`,`p_is_visited`,`p_distance`,`p_has_events_from_to`,`p_events_from`,`p_events_to`,`p_embed_url`,`p_youtube_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list in createQuery: adding or reordering a
      // column means renumbering every bind after it, or values land in the wrong columns.
      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final PlaceItem value) {
        stmt.mDelegate.bindLong(1, value.getPlaceId());
        // Nullable text columns get bindNull explicitly, so a missing title is stored as SQL NULL
        // and reads back as null through getString.
        if (value.getTitle() == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.getDescription());
        }
        if (value.getAddress() == null) {
          stmt.mDelegate.bindNull(4);
        } else {
          stmt.mDelegate.bindString(4, value.getAddress());
        }
        // Coordinates are bound as doubles with no range check; whatever the PlaceItem holds is
        // stored as is.
        stmt.mDelegate.bindDouble(5, value.getLat());
        stmt.mDelegate.bindDouble(6, value.getLon());
        stmt.mDelegate.bindLong(7, value.getCategoryId());
        final String _tmp;
        // The whole list is stored as one text value in p_images, so each insert or update
        // rewrites the full list and each read rebuilds it with fromJson.
        _tmp = imageListConverter.toJson(value.getImages());
        stmt.mDelegate.bindString(8, _tmp);
        final int _tmp_1;
        // Booleans are stored as 1 for true and 0 for false; the readers treat any non-zero value
        // as true.
        _tmp_1 = value.isVisible() ? 1 : 0;
        stmt.mDelegate.bindLong(9, _tmp_1);
        final long _tmp_2;
        // Dates are stored as millisecond longs from toMillis, so ordering and MIN or MAX on these
        // columns compare plain numbers.
        _tmp_2 = dateConverter.toMillis(value.getUpdatedAt());
        stmt.mDelegate.bindLong(10, _tmp_2);
        stmt.mDelegate.bindLong(11, value.getOrderInCategory());
        stmt.mDelegate.bindLong(12, value.getApproveState());
        stmt.mDelegate.bindLong(13, value.getOrganizationId());
        if (value.getTrafficInfo() == null) {
          stmt.mDelegate.bindNull(14);
        } else {
          stmt.mDelegate.bindString(14, value.getTrafficInfo());
        }
        final int _tmp_3;
        _tmp_3 = value.isInFilter() ? 1 : 0;
        stmt.mDelegate.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFavorite() ? 1 : 0;
        stmt.mDelegate.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isVisited() ? 1 : 0;
        stmt.mDelegate.bindLong(17, _tmp_5);
        // Distance is bound as a double, but the readers fetch it with getFloat, so it comes back
        // at float precision.
        stmt.mDelegate.bindDouble(18, value.getDistance());
        final int _tmp_6;
        _tmp_6 = value.getHasEventsFromTo() ? 1 : 0;
        stmt.mDelegate.bindLong(19, _tmp_6);
        final long _tmp_7;
        // Both event bounds are stored as longs; loadStartEndTime takes MIN of p_events_from and
        // MAX of p_events_to across matching places.
        _tmp_7 = dateConverter.toMillis(value.getEventsFrom());
        stmt.mDelegate.bindLong(20, _tmp_7);
        final long _tmp_8;
        _tmp_8 = dateConverter.toMillis(value.getEventsTo());
        stmt.mDelegate.bindLong(21, _tmp_8);
        // The two URL columns follow the same null rule as title: null in the object becomes SQL
        // NULL.
        if (value.getEmbedUrl() == null) {
          stmt.mDelegate.bindNull(22);
        } else {
          stmt.mDelegate.bindString(22, value.getEmbedUrl());
        }
        if (value.getYoutubeUrl() == null) {
          stmt.mDelegate.bindNull(23);
        } else {
          stmt.mDelegate.bindString(23, value.getYoutubeUrl());
        }
      }
    };
    // Uses EntityDeletionOrUpdateAdapter, whose handle() runs this statement and reports how many
    // rows it changed.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PlaceItem>(database) {
      @Override
      public String createQuery() {
        // With no row for the id, the statement changes nothing and delete resumes with 0 rather
        // than failing.
        return "DELETE FROM `places` WHERE `p_id` = ?";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final PlaceItem value) {
        stmt.mDelegate.bindLong(1, value.getPlaceId());
      }
    };
    // Differs from the insert adapter only in its SQL and a 24th placeholder; placeholders 1 to 23
    // are bound the same way.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlaceItem>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE applies when the new values clash with another row's unique constraint: that
        // other row is deleted so this one can be written. With no row matching the WHERE key,
        // nothing changes and the count is 0.
        return "UPDATE OR REPLACE `places` SET `p_id` = ?,`p_title` = ?,`p_description` = ?,`p_address` = ?,`p_lat` = ?,`p_lon` = ?,`p_categoryId` = ?,`p_images` = ?,`p_is_visible` = ?,`p_updated_at` = ?,`p_order_in_category` = ?,`p_approve_state` = ?,`p_organization_id` = ?,`p_traffic_info` = ?,`p_is_in_filter` = ?,`p_is_favorite` = ?,`p_is_visited` = ?,`p_distance` = ?,`p_has_events_from_to` = ?,`p_events_from` = ?,`p_events_to` = ?,`p_embed_url` = ?,`p_youtube_url` = ? WHERE `p_id` = ?";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final PlaceItem value) {
        // Binds 1 to 23 in the same order as the insert binder, so any change to one binder has to
        // be mirrored in the other.
        stmt.mDelegate.bindLong(1, value.getPlaceId());
        if (value.getTitle() == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.getDescription());
        }
        if (value.getAddress() == null) {
          stmt.mDelegate.bindNull(4);
        } else {
          stmt.mDelegate.bindString(4, value.getAddress());
        }
        stmt.mDelegate.bindDouble(5, value.getLat());
        stmt.mDelegate.bindDouble(6, value.getLon());
        stmt.mDelegate.bindLong(7, value.getCategoryId());
        final String _tmp;
        _tmp = imageListConverter.toJson(value.getImages());
        stmt.mDelegate.bindString(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isVisible() ? 1 : 0;
        stmt.mDelegate.bindLong(9, _tmp_1);
        final long _tmp_2;
        _tmp_2 = dateConverter.toMillis(value.getUpdatedAt());
        stmt.mDelegate.bindLong(10, _tmp_2);
        stmt.mDelegate.bindLong(11, value.getOrderInCategory());
        stmt.mDelegate.bindLong(12, value.getApproveState());
        stmt.mDelegate.bindLong(13, value.getOrganizationId());
        if (value.getTrafficInfo() == null) {
          stmt.mDelegate.bindNull(14);
        } else {
          stmt.mDelegate.bindString(14, value.getTrafficInfo());
        }
        final int _tmp_3;
        _tmp_3 = value.isInFilter() ? 1 : 0;
        stmt.mDelegate.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFavorite() ? 1 : 0;
        stmt.mDelegate.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isVisited() ? 1 : 0;
        stmt.mDelegate.bindLong(17, _tmp_5);
        stmt.mDelegate.bindDouble(18, value.getDistance());
        final int _tmp_6;
        _tmp_6 = value.getHasEventsFromTo() ? 1 : 0;
        stmt.mDelegate.bindLong(19, _tmp_6);
        final long _tmp_7;
        _tmp_7 = dateConverter.toMillis(value.getEventsFrom());
        stmt.mDelegate.bindLong(20, _tmp_7);
        final long _tmp_8;
        _tmp_8 = dateConverter.toMillis(value.getEventsTo());
        stmt.mDelegate.bindLong(21, _tmp_8);
        if (value.getEmbedUrl() == null) {
          stmt.mDelegate.bindNull(22);
        } else {
          stmt.mDelegate.bindString(22, value.getEmbedUrl());
        }
        if (value.getYoutubeUrl() == null) {
          stmt.mDelegate.bindNull(23);
        } else {
          stmt.mDelegate.bindString(23, value.getYoutubeUrl());
        }
        // Placeholder 24 is the WHERE key. It comes from the same getter as placeholder 1, so p_id
        // is rewritten with its own value; for a place with id 7, both slots get 7.
        stmt.mDelegate.bindLong(24, value.getPlaceId());
      }
    };
    // Kept as a field so one compiled statement is reused across distance updates; acquire() in
    // updatePlaceLocation hands it out and its lock flag marks it busy.
    this.distanceUpdateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new distance and placeholder 2 the place id.
        final String _query = "UPDATE places SET p_distance = ? WHERE p_id = ?";
        return _query;
      }
    };
  }

  /**
   * The returned Object follows the Kotlin suspend convention: either the Long result or a marker
   * that the call suspended, with the row id delivered later through the continuation.
   */
  @Override
  public Object insert(final PlaceItem place, final Continuation<? super Long> continuation) {
    // Passing true makes CoroutinesRoom run the callable on Room's transaction executor, off the
    // caller's thread; the callable still opens its own transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // beginTransaction() sits before the try, so endTransaction() runs only once beginTransaction() has returned. setTransactionSuccessful() follows the adapter
        // call and is skipped when that call throws; endTransaction() in finally runs on every path, and the
        // exception still reaches the caller.
        database.beginTransaction();
        try {
          // insertAndReturnId acquires the shared insert statement, binds the item and returns the
          // SQLite row id of the written row; SQLite's executeInsert reports -1 when no row was
          // inserted.
          final Long _result = insertionAdapter.insertAndReturnId(place);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Resumes with the number of rows removed, which is 0 when no row has the item's p_id.
   */
  @Override
  public Object delete(final PlaceItem place, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Same ordering as insertPlace: setTransactionSuccessful() only after a delete that returned normally, and endTransaction() on
        // every path.
        database.beginTransaction();
        try {
          // handle() binds only the id and runs the DELETE on the shared statement.
          int deleted = deletionAdapter.handle(place);
          database.setTransactionSuccessful();
          return deleted;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one place by id and resumes with it, or with null when the query returns no row.
   */
  @Override
  public Object getPlace(final long id, final Continuation<? super PlaceItem> continuation) {
    // The inner JOIN drops a place whose p_categoryId has no row in place_categories, so such a
    // place reads as null here even though it exists in places. Only p_ columns are mapped; the
    // category columns that SELECT * also returns are left unread.
    final String _sql = "SELECT * FROM places p JOIN place_categories pc ON p.p_categoryId = pc.pc_id WHERE p.p_id = ?";
    // acquire() takes a query object with one argument slot from Room's shared pool; the finally
    // block below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the callable is scheduled, so the query is fixed at call time.
    _statement.bindLong(_argIndex, id);
    // false runs the read on Room's query executor without a transaction, as a single SELECT.
    return CoroutinesRoom.execute(database, false, new Callable<PlaceItem>() {
      @Override
      public PlaceItem call() throws Exception {
        // null passes no CancellationSignal, so the query cannot be cancelled partway through.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row is read; a missing column
          // throws IllegalArgumentException instead of reading the wrong one.
          final int _cursorIndexOfPPLACEID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
          final int _cursorIndexOfPPLACETITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
          final int _cursorIndexOfPPLACEDESCRIPTION = CursorUtil.getColumnIndexOrThrow(_cursor, "p_description");
          final int _cursorIndexOfPPLACEADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "p_address");
          final int _cursorIndexOfPPLACELAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lat");
          final int _cursorIndexOfPPLACELON = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lon");
          final int _cursorIndexOfPPLACECATEGORYID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_categoryId");
          final int _cursorIndexOfPPLACEIMAGES = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
          final int _cursorIndexOfPPLACEISVISIBLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visible");
          final int _cursorIndexOfPPLACEUPDATEDAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_updated_at");
          final int _cursorIndexOfPPLACEORDERINCATEGORY = CursorUtil.getColumnIndexOrThrow(_cursor, "p_order_in_category");
          final int _cursorIndexOfPPLACEAPPROVESTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_approve_state");
          final int _cursorIndexOfPPLACEORGANIZATIONID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_organization_id");
          final int _cursorIndexOfPPLACETRAFFICINFO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_traffic_info");
          final int _cursorIndexOfPPLACEISINFILTER = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_in_filter");
          final int _cursorIndexOfPPLACEISFAVORITE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_favorite");
          final int _cursorIndexOfPPLACEISVISITED = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visited");
          final int _cursorIndexOfPPLACEDISTANCE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_distance");
          final int _cursorIndexOfPPLACEHASEVENTSFROMTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
          final int _cursorIndexOfPPLACEEVENTSFROM = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
          final int _cursorIndexOfPPLACEEVENTSTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
          final int _cursorIndexOfPPLACEEMBEDURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_embed_url");
          final int _cursorIndexOfPPLACEYOUTUBEURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_youtube_url");
          final PlaceItem _result;
          // Only the first row is mapped and any further rows are ignored; an empty cursor yields
          // null.
          if(_cursor.moveToFirst()) {
            // Every column is copied through a setter with conversions that mirror the binders;
            // for example, a stored 0 in p_is_favorite becomes false and a stored 3 would become
            // true.
            _result = new PlaceItem();
            final long _tmpPlaceId;
            _tmpPlaceId = _cursor.getLong(_cursorIndexOfPPLACEID);
            _result.setPlaceId(_tmpPlaceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfPPLACETITLE);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfPPLACEDESCRIPTION);
            _result.setDescription(_tmpDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfPPLACEADDRESS);
            _result.setAddress(_tmpAddress);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfPPLACELAT);
            _result.setLat(_tmpLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfPPLACELON);
            _result.setLon(_tmpLon);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfPPLACECATEGORYID);
            _result.setCategoryId(_tmpCategoryId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPPLACEIMAGES);
            final List<ApiImage> _tmpImages;
            // The string column goes back into a list through fromJson, while writes use toJson.
            // Both must agree on the stored format.
            _tmpImages = imageListConverter.fromJson(_tmp);
            _result.setImages(_tmpImages);
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPPLACEISVISIBLE);
            _tmpIsVisible = _tmp_1 != 0;
            _result.setVisible(_tmpIsVisible);
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfPPLACEUPDATEDAT);
            // The stored long goes back through toDateTime, the inverse of the toMillis used when
            // binding.
            _tmpUpdatedAt = dateConverter.toDateTime(_tmp_2);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final int _tmpOrderInCategory;
            _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfPPLACEORDERINCATEGORY);
            _result.setOrderInCategory(_tmpOrderInCategory);
            final int _tmpApproveState;
            _tmpApproveState = _cursor.getInt(_cursorIndexOfPPLACEAPPROVESTATE);
            _result.setApproveState(_tmpApproveState);
            final int _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfPPLACEORGANIZATIONID);
            _result.setOrganizationId(_tmpOrganizationId);
            final String _tmpTrafficInfo;
            _tmpTrafficInfo = _cursor.getString(_cursorIndexOfPPLACETRAFFICINFO);
            _result.setTrafficInfo(_tmpTrafficInfo);
            final boolean _tmpIsInFilter;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPPLACEISINFILTER);
            _tmpIsInFilter = _tmp_3 != 0;
            _result.setInFilter(_tmpIsInFilter);
            final boolean _tmpIsFavorite;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPPLACEISFAVORITE);
            _tmpIsFavorite = _tmp_4 != 0;
            _result.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsVisited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPPLACEISVISITED);
            _tmpIsVisited = _tmp_5 != 0;
            _result.setVisited(_tmpIsVisited);
            final float _tmpDistance;
            // Read with getFloat although bound as a double, so a stored 1234.5678901 comes back
            // as the nearest float value.
            _tmpDistance = _cursor.getFloat(_cursorIndexOfPPLACEDISTANCE);
            _result.setDistance(_tmpDistance);
            final boolean _tmpHasEventsFromTo;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPPLACEHASEVENTSFROMTO);
            _tmpHasEventsFromTo = _tmp_6 != 0;
            _result.setHasEventsFromTo(_tmpHasEventsFromTo);
            final hirondelle.date4j.DateTime _tmpEventsFrom;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSFROM);
            _tmpEventsFrom = dateConverter.toDateTime(_tmp_7);
            _result.setEventsFrom(_tmpEventsFrom);
            final hirondelle.date4j.DateTime _tmpEventsTo;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSTO);
            _tmpEventsTo = dateConverter.toDateTime(_tmp_8);
            _result.setEventsTo(_tmpEventsTo);
            final String _tmpEmbedUrl;
            _tmpEmbedUrl = _cursor.getString(_cursorIndexOfPPLACEEMBEDURL);
            _result.setEmbedUrl(_tmpEmbedUrl);
            final String _tmpYoutubeUrl;
            _tmpYoutubeUrl = _cursor.getString(_cursorIndexOfPPLACEYOUTUBEURL);
            _result.setYoutubeUrl(_tmpYoutubeUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and calling release() on the statement sit in finally, so both happen
          // whether mapping succeeds or throws. The statement is not used again after this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Resumes with the number of rows rewritten, which is 0 when no row has the item's p_id.
   */
  @Override
  public Object update(final PlaceItem place, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // _total starts at 0 and receives the single handle() count, so the result equals that
        // count.
        int _total = 0;
        database.beginTransaction();
        try {
          final int _tmp;
          // handle() binds all 24 placeholders through updateAdapter's binder and runs the UPDATE.
          _tmp = updateAdapter.handle(place);
          _total +=_tmp;
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns every place with p_is_visible = 1, in whatever order SQLite yields because the query
   * has no ORDER BY; with no visible place it returns an empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<PlaceItem>> continuation) {
    // Unlike getPlace there is no JOIN, so visible places with no matching category row are
    // included.
    final String _sql = "SELECT * FROM places WHERE p_is_visible = 1";
    // The query has no arguments, so zero slots are requested from the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<PlaceItem>>() {
      @Override
      public List<PlaceItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPPLACEID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
          final int _cursorIndexOfPPLACETITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
          final int _cursorIndexOfPPLACEDESCRIPTION = CursorUtil.getColumnIndexOrThrow(_cursor, "p_description");
          final int _cursorIndexOfPPLACEADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "p_address");
          final int _cursorIndexOfPPLACELAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lat");
          final int _cursorIndexOfPPLACELON = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lon");
          final int _cursorIndexOfPPLACECATEGORYID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_categoryId");
          final int _cursorIndexOfPPLACEIMAGES = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
          final int _cursorIndexOfPPLACEISVISIBLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visible");
          final int _cursorIndexOfPPLACEUPDATEDAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_updated_at");
          final int _cursorIndexOfPPLACEORDERINCATEGORY = CursorUtil.getColumnIndexOrThrow(_cursor, "p_order_in_category");
          final int _cursorIndexOfPPLACEAPPROVESTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_approve_state");
          final int _cursorIndexOfPPLACEORGANIZATIONID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_organization_id");
          final int _cursorIndexOfPPLACETRAFFICINFO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_traffic_info");
          final int _cursorIndexOfPPLACEISINFILTER = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_in_filter");
          final int _cursorIndexOfPPLACEISFAVORITE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_favorite");
          final int _cursorIndexOfPPLACEISVISITED = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visited");
          final int _cursorIndexOfPPLACEDISTANCE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_distance");
          final int _cursorIndexOfPPLACEHASEVENTSFROMTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
          final int _cursorIndexOfPPLACEEVENTSFROM = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
          final int _cursorIndexOfPPLACEEVENTSTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
          final int _cursorIndexOfPPLACEEMBEDURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_embed_url");
          final int _cursorIndexOfPPLACEYOUTUBEURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_youtube_url");
          // The list is sized from the cursor's row count, so it does not have to grow while rows
          // are added.
          final List<PlaceItem> _result = new ArrayList<PlaceItem>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row once and skips
          // the body entirely on an empty result.
          while(_cursor.moveToNext()) {
            final PlaceItem _item;
            _item = new PlaceItem();
            final long _tmpPlaceId;
            _tmpPlaceId = _cursor.getLong(_cursorIndexOfPPLACEID);
            _item.setPlaceId(_tmpPlaceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfPPLACETITLE);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfPPLACEDESCRIPTION);
            _item.setDescription(_tmpDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfPPLACEADDRESS);
            _item.setAddress(_tmpAddress);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfPPLACELAT);
            _item.setLat(_tmpLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfPPLACELON);
            _item.setLon(_tmpLon);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfPPLACECATEGORYID);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPPLACEIMAGES);
            final List<ApiImage> _tmpImages;
            // The same fromJson read as in getPlace runs once per row, so each place in the list
            // pays its own parsing cost.
            _tmpImages = imageListConverter.fromJson(_tmp);
            _item.setImages(_tmpImages);
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPPLACEISVISIBLE);
            _tmpIsVisible = _tmp_1 != 0;
            _item.setVisible(_tmpIsVisible);
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfPPLACEUPDATEDAT);
            _tmpUpdatedAt = dateConverter.toDateTime(_tmp_2);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final int _tmpOrderInCategory;
            _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfPPLACEORDERINCATEGORY);
            _item.setOrderInCategory(_tmpOrderInCategory);
            final int _tmpApproveState;
            _tmpApproveState = _cursor.getInt(_cursorIndexOfPPLACEAPPROVESTATE);
            _item.setApproveState(_tmpApproveState);
            final int _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfPPLACEORGANIZATIONID);
            _item.setOrganizationId(_tmpOrganizationId);
            final String _tmpTrafficInfo;
            _tmpTrafficInfo = _cursor.getString(_cursorIndexOfPPLACETRAFFICINFO);
            _item.setTrafficInfo(_tmpTrafficInfo);
            final boolean _tmpIsInFilter;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPPLACEISINFILTER);
            _tmpIsInFilter = _tmp_3 != 0;
            _item.setInFilter(_tmpIsInFilter);
            final boolean _tmpIsFavorite;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPPLACEISFAVORITE);
            _tmpIsFavorite = _tmp_4 != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsVisited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPPLACEISVISITED);
            _tmpIsVisited = _tmp_5 != 0;
            _item.setVisited(_tmpIsVisited);
            final float _tmpDistance;
            _tmpDistance = _cursor.getFloat(_cursorIndexOfPPLACEDISTANCE);
            _item.setDistance(_tmpDistance);
            final boolean _tmpHasEventsFromTo;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPPLACEHASEVENTSFROMTO);
            _tmpHasEventsFromTo = _tmp_6 != 0;
            _item.setHasEventsFromTo(_tmpHasEventsFromTo);
            final hirondelle.date4j.DateTime _tmpEventsFrom;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSFROM);
            _tmpEventsFrom = dateConverter.toDateTime(_tmp_7);
            _item.setEventsFrom(_tmpEventsFrom);
            final hirondelle.date4j.DateTime _tmpEventsTo;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSTO);
            _tmpEventsTo = dateConverter.toDateTime(_tmp_8);
            _item.setEventsTo(_tmpEventsTo);
            final String _tmpEmbedUrl;
            _tmpEmbedUrl = _cursor.getString(_cursorIndexOfPPLACEEMBEDURL);
            _item.setEmbedUrl(_tmpEmbedUrl);
            final String _tmpYoutubeUrl;
            _tmpYoutubeUrl = _cursor.getString(_cursorIndexOfPPLACEYOUTUBEURL);
            _item.setYoutubeUrl(_tmpYoutubeUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the place that hosts an event, found through the event's e_place_id, and emits again
   * whenever places, place_categories or events change.
   */
  @Override
  public io.reactivex.Flowable<PlaceItem> observePlaceOfEvent(final long eventId) {
    // The subquery picks the event's e_place_id. If the event does not exist or its place has no
    // category row, the query returns no rows.
    final String _sql = "SELECT * FROM places p JOIN place_categories pc ON p.p_categoryId = pc.pc_id WHERE p.p_id = (SELECT e_place_id FROM events WHERE e_id = ?)";
    // This pooled query object lives as long as the Flowable's callable, since each rerun needs
    // the same bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // The table list drives invalidation: a write to any of the three makes Room run call() again.
    // The callable's result is wrapped in a Maybe, so a null result emits nothing for that round
    // instead of failing the stream.
    return RxRoom.createFlowable(database, false, new String[]{"places","place_categories","events"}, new Callable<PlaceItem>() {
      @Override
      public PlaceItem call() throws Exception {
        // Each rerun opens a new cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPPLACEID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
          final int _cursorIndexOfPPLACETITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
          final int _cursorIndexOfPPLACEDESCRIPTION = CursorUtil.getColumnIndexOrThrow(_cursor, "p_description");
          final int _cursorIndexOfPPLACEADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "p_address");
          final int _cursorIndexOfPPLACELAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lat");
          final int _cursorIndexOfPPLACELON = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lon");
          final int _cursorIndexOfPPLACECATEGORYID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_categoryId");
          final int _cursorIndexOfPPLACEIMAGES = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
          final int _cursorIndexOfPPLACEISVISIBLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visible");
          final int _cursorIndexOfPPLACEUPDATEDAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_updated_at");
          final int _cursorIndexOfPPLACEORDERINCATEGORY = CursorUtil.getColumnIndexOrThrow(_cursor, "p_order_in_category");
          final int _cursorIndexOfPPLACEAPPROVESTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_approve_state");
          final int _cursorIndexOfPPLACEORGANIZATIONID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_organization_id");
          final int _cursorIndexOfPPLACETRAFFICINFO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_traffic_info");
          final int _cursorIndexOfPPLACEISINFILTER = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_in_filter");
          final int _cursorIndexOfPPLACEISFAVORITE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_favorite");
          final int _cursorIndexOfPPLACEISVISITED = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visited");
          final int _cursorIndexOfPPLACEDISTANCE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_distance");
          final int _cursorIndexOfPPLACEHASEVENTSFROMTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
          final int _cursorIndexOfPPLACEEVENTSFROM = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
          final int _cursorIndexOfPPLACEEVENTSTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
          final int _cursorIndexOfPPLACEEMBEDURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_embed_url");
          final int _cursorIndexOfPPLACEYOUTUBEURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_youtube_url");
          final PlaceItem _result;
          if(_cursor.moveToFirst()) {
            _result = new PlaceItem();
            final long _tmpPlaceId;
            _tmpPlaceId = _cursor.getLong(_cursorIndexOfPPLACEID);
            _result.setPlaceId(_tmpPlaceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfPPLACETITLE);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfPPLACEDESCRIPTION);
            _result.setDescription(_tmpDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfPPLACEADDRESS);
            _result.setAddress(_tmpAddress);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfPPLACELAT);
            _result.setLat(_tmpLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfPPLACELON);
            _result.setLon(_tmpLon);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfPPLACECATEGORYID);
            _result.setCategoryId(_tmpCategoryId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPPLACEIMAGES);
            final List<ApiImage> _tmpImages;
            _tmpImages = imageListConverter.fromJson(_tmp);
            _result.setImages(_tmpImages);
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPPLACEISVISIBLE);
            _tmpIsVisible = _tmp_1 != 0;
            _result.setVisible(_tmpIsVisible);
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfPPLACEUPDATEDAT);
            _tmpUpdatedAt = dateConverter.toDateTime(_tmp_2);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final int _tmpOrderInCategory;
            _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfPPLACEORDERINCATEGORY);
            _result.setOrderInCategory(_tmpOrderInCategory);
            final int _tmpApproveState;
            _tmpApproveState = _cursor.getInt(_cursorIndexOfPPLACEAPPROVESTATE);
            _result.setApproveState(_tmpApproveState);
            final int _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfPPLACEORGANIZATIONID);
            _result.setOrganizationId(_tmpOrganizationId);
            final String _tmpTrafficInfo;
            _tmpTrafficInfo = _cursor.getString(_cursorIndexOfPPLACETRAFFICINFO);
            _result.setTrafficInfo(_tmpTrafficInfo);
            final boolean _tmpIsInFilter;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPPLACEISINFILTER);
            _tmpIsInFilter = _tmp_3 != 0;
            _result.setInFilter(_tmpIsInFilter);
            final boolean _tmpIsFavorite;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPPLACEISFAVORITE);
            _tmpIsFavorite = _tmp_4 != 0;
            _result.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsVisited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPPLACEISVISITED);
            _tmpIsVisited = _tmp_5 != 0;
            _result.setVisited(_tmpIsVisited);
            final float _tmpDistance;
            _tmpDistance = _cursor.getFloat(_cursorIndexOfPPLACEDISTANCE);
            _result.setDistance(_tmpDistance);
            final boolean _tmpHasEventsFromTo;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPPLACEHASEVENTSFROMTO);
            _tmpHasEventsFromTo = _tmp_6 != 0;
            _result.setHasEventsFromTo(_tmpHasEventsFromTo);
            final hirondelle.date4j.DateTime _tmpEventsFrom;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSFROM);
            _tmpEventsFrom = dateConverter.toDateTime(_tmp_7);
            _result.setEventsFrom(_tmpEventsFrom);
            final hirondelle.date4j.DateTime _tmpEventsTo;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSTO);
            _tmpEventsTo = dateConverter.toDateTime(_tmp_8);
            _result.setEventsTo(_tmpEventsTo);
            final String _tmpEmbedUrl;
            _tmpEmbedUrl = _cursor.getString(_cursorIndexOfPPLACEEMBEDURL);
            _result.setEmbedUrl(_tmpEmbedUrl);
            final String _tmpYoutubeUrl;
            _tmpYoutubeUrl = _cursor.getString(_cursorIndexOfPPLACEYOUTUBEURL);
            _result.setYoutubeUrl(_tmpYoutubeUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per call. release() on the statement waits for finalize(), so the
          // bound statement stays usable if call() runs again.
          _cursor.close();
        }
      }

      // release() on the statement happens here, once, instead of after each call().
      @Override
      public void finalize() {
        // The garbage collector calls finalize() once the callable is unreachable, so the pool
        // gets the query object back only after the Flowable and its callable are dropped.
        _statement.release();
      }
    });
  }

  /**
   * Emits the place with the given id and emits again after any change to places or
   * place_categories; events is not in the table list because this query does not read it.
   */
  @Override
  public io.reactivex.Flowable<PlaceItem> observePlaceById(final long placeId) {
    // Same SQL as getPlace, so the same JOIN rule applies: a place without a matching category row
    // produces no emission.
    final String _sql = "SELECT * FROM places p JOIN place_categories pc ON p.p_categoryId = pc.pc_id WHERE p.p_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, placeId);
    return RxRoom.createFlowable(database, false, new String[]{"places","place_categories"}, new Callable<PlaceItem>() {
      @Override
      public PlaceItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPPLACEID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
          final int _cursorIndexOfPPLACETITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
          final int _cursorIndexOfPPLACEDESCRIPTION = CursorUtil.getColumnIndexOrThrow(_cursor, "p_description");
          final int _cursorIndexOfPPLACEADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "p_address");
          final int _cursorIndexOfPPLACELAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lat");
          final int _cursorIndexOfPPLACELON = CursorUtil.getColumnIndexOrThrow(_cursor, "p_lon");
          final int _cursorIndexOfPPLACECATEGORYID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_categoryId");
          final int _cursorIndexOfPPLACEIMAGES = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
          final int _cursorIndexOfPPLACEISVISIBLE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visible");
          final int _cursorIndexOfPPLACEUPDATEDAT = CursorUtil.getColumnIndexOrThrow(_cursor, "p_updated_at");
          final int _cursorIndexOfPPLACEORDERINCATEGORY = CursorUtil.getColumnIndexOrThrow(_cursor, "p_order_in_category");
          final int _cursorIndexOfPPLACEAPPROVESTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_approve_state");
          final int _cursorIndexOfPPLACEORGANIZATIONID = CursorUtil.getColumnIndexOrThrow(_cursor, "p_organization_id");
          final int _cursorIndexOfPPLACETRAFFICINFO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_traffic_info");
          final int _cursorIndexOfPPLACEISINFILTER = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_in_filter");
          final int _cursorIndexOfPPLACEISFAVORITE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_favorite");
          final int _cursorIndexOfPPLACEISVISITED = CursorUtil.getColumnIndexOrThrow(_cursor, "p_is_visited");
          final int _cursorIndexOfPPLACEDISTANCE = CursorUtil.getColumnIndexOrThrow(_cursor, "p_distance");
          final int _cursorIndexOfPPLACEHASEVENTSFROMTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
          final int _cursorIndexOfPPLACEEVENTSFROM = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
          final int _cursorIndexOfPPLACEEVENTSTO = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
          final int _cursorIndexOfPPLACEEMBEDURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_embed_url");
          final int _cursorIndexOfPPLACEYOUTUBEURL = CursorUtil.getColumnIndexOrThrow(_cursor, "p_youtube_url");
          final PlaceItem _result;
          if(_cursor.moveToFirst()) {
            _result = new PlaceItem();
            final long _tmpPlaceId;
            _tmpPlaceId = _cursor.getLong(_cursorIndexOfPPLACEID);
            _result.setPlaceId(_tmpPlaceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfPPLACETITLE);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfPPLACEDESCRIPTION);
            _result.setDescription(_tmpDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfPPLACEADDRESS);
            _result.setAddress(_tmpAddress);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfPPLACELAT);
            _result.setLat(_tmpLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfPPLACELON);
            _result.setLon(_tmpLon);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfPPLACECATEGORYID);
            _result.setCategoryId(_tmpCategoryId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPPLACEIMAGES);
            final List<ApiImage> _tmpImages;
            _tmpImages = imageListConverter.fromJson(_tmp);
            _result.setImages(_tmpImages);
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPPLACEISVISIBLE);
            _tmpIsVisible = _tmp_1 != 0;
            _result.setVisible(_tmpIsVisible);
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfPPLACEUPDATEDAT);
            _tmpUpdatedAt = dateConverter.toDateTime(_tmp_2);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final int _tmpOrderInCategory;
            _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfPPLACEORDERINCATEGORY);
            _result.setOrderInCategory(_tmpOrderInCategory);
            final int _tmpApproveState;
            _tmpApproveState = _cursor.getInt(_cursorIndexOfPPLACEAPPROVESTATE);
            _result.setApproveState(_tmpApproveState);
            final int _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfPPLACEORGANIZATIONID);
            _result.setOrganizationId(_tmpOrganizationId);
            final String _tmpTrafficInfo;
            _tmpTrafficInfo = _cursor.getString(_cursorIndexOfPPLACETRAFFICINFO);
            _result.setTrafficInfo(_tmpTrafficInfo);
            final boolean _tmpIsInFilter;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPPLACEISINFILTER);
            _tmpIsInFilter = _tmp_3 != 0;
            _result.setInFilter(_tmpIsInFilter);
            final boolean _tmpIsFavorite;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPPLACEISFAVORITE);
            _tmpIsFavorite = _tmp_4 != 0;
            _result.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsVisited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPPLACEISVISITED);
            _tmpIsVisited = _tmp_5 != 0;
            _result.setVisited(_tmpIsVisited);
            final float _tmpDistance;
            _tmpDistance = _cursor.getFloat(_cursorIndexOfPPLACEDISTANCE);
            _result.setDistance(_tmpDistance);
            final boolean _tmpHasEventsFromTo;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPPLACEHASEVENTSFROMTO);
            _tmpHasEventsFromTo = _tmp_6 != 0;
            _result.setHasEventsFromTo(_tmpHasEventsFromTo);
            final hirondelle.date4j.DateTime _tmpEventsFrom;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSFROM);
            _tmpEventsFrom = dateConverter.toDateTime(_tmp_7);
            _result.setEventsFrom(_tmpEventsFrom);
            final hirondelle.date4j.DateTime _tmpEventsTo;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfPPLACEEVENTSTO);
            _tmpEventsTo = dateConverter.toDateTime(_tmp_8);
            _result.setEventsTo(_tmpEventsTo);
            final String _tmpEmbedUrl;
            _tmpEmbedUrl = _cursor.getString(_cursorIndexOfPPLACEEMBEDURL);
            _result.setEmbedUrl(_tmpEmbedUrl);
            final String _tmpYoutubeUrl;
            _tmpYoutubeUrl = _cursor.getString(_cursorIndexOfPPLACEYOUTUBEURL);
            _result.setYoutubeUrl(_tmpYoutubeUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Same split as in observePlaceOfEvent: the cursor is closed on every call, and release() on the
          // statement waits for finalize().
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Resumes with the earliest p_events_from and latest p_events_to over the visible places in the
   * chosen categories, or with null when no place matches.
   */
  @Override
  public Object loadStartEndTime(final long currentParentCategoryId,
      final long currentCategoryId, final Continuation<? super StartEndTime> continuation) {
    // The inner subqueries pick category ids from the two arguments, then keep visible places in
    // those categories, and MIN and MAX run over only those places. For stored values 500 and 1000
    // in p_events_from and 2000 and 3000 in p_events_to, t_min is 500 and t_max is 3000.
    final String _sql = "SELECT MIN(p_events_from) as t_min, MAX(p_events_to) as t_max FROM places WHERE p_is_visible = 1 AND p_id IN (SELECT p_id FROM places WHERE p_is_visible = 1 AND p_categoryId IN (SELECT pc_id FROM place_categories WHERE pc_is_visible = 1 AND pc_parent_id = ? OR pc_id = ?))";
    // Two argument slots: the parent category id fills the first ? and the current category id
    // fills the second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentParentCategoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentCategoryId);
    return CoroutinesRoom.execute(database, false, new Callable<StartEndTime>() {
      @Override
      public StartEndTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // These names come from the t_min and t_max aliases in the SQL; renaming an alias
          // without changing this lookup makes it throw.
          final int _cursorIndexOfTMIN = CursorUtil.getColumnIndexOrThrow(_cursor, "t_min");
          final int _cursorIndexOfTMAX = CursorUtil.getColumnIndexOrThrow(_cursor, "t_max");
          final StartEndTime _result;
          // The aggregate returns one row; with no matching place its columns are NULL, and there
          // is no time span.
          if(_cursor.moveToFirst() && !_cursor.isNull(_cursorIndexOfTMIN) && !_cursor.isNull(_cursorIndexOfTMAX)) {
            final hirondelle.date4j.DateTime _tmpStartAt;
            final long _tmp;
            // getLong on each aggregate column gives the milliseconds that toDateTime turns back
            // into a date.
            _tmp = _cursor.getLong(_cursorIndexOfTMIN);
            _tmpStartAt = dateConverter.toDateTime(_tmp);
            final hirondelle.date4j.DateTime _tmpEndAt;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfTMAX);
            _tmpEndAt = dateConverter.toDateTime(_tmp_1);
            // Both ends come from the same aggregate row, so the pair spans all matched places
            // together, not the interval of any single place.
            _result = new StartEndTime(_tmpStartAt,_tmpEndAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Binding happens before beginTransaction() because it touches only the shared statement object. The distance
   * goes to placeholder 1 as a double and the id to placeholder 2, matching the SQL.
   */
  @Override
  public Object updatePlaceLocation(final long placeId, final float distance,
      final Continuation<? super Integer> continuation) {
    // Resumes with the number of rows whose distance changed, which is 0 when no row has that id.
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire() hands out the shared compiled statement and sets its lock flag; if another
        // call already holds it, a fresh statement is compiled instead.
        final FrameworkSQLiteStatement _stmt = (FrameworkSQLiteStatement) distanceUpdateStatement.acquire();
        int _argIndex = 1;
        // The float distance widens to double exactly; for example, 2.5f is bound as 2.5.
        _stmt.mDelegate.bindDouble(_argIndex, distance);
        _argIndex = 2;
        _stmt.mDelegate.bindLong(_argIndex, placeId);
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the count of changed rows, boxed into the Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction() comes first and the hand-back below it follows. Both sit in finally, so an update
          // that throws still reaches them.
          database.endTransaction();
          // hand the shared statement back so it can be reused
          if (_stmt == distanceUpdateStatement.mStmt) {
            // The comparison leaves the flag alone when acquire() returned a separately compiled
            // statement, because clearing it then would free the shared statement while another
            // call still holds it.
            distanceUpdateStatement.mLock.set(false);
          }
        }
      }
    }, continuation);
  }

  /**
   * Overrides the PlacesDbStorage version only to pass it through withTransaction along with
   * database. The work on placeIds and distances stays in the superclass, which receives both
   * lists exactly as given here.
   */
  @Override
  public Object updatePlacesLocations(final List<Long> placeIds,
      final List<Float> distances, final Continuation<? super Unit> continuation) {
    // withTransaction opens a transaction, runs invoke inside it and commits when the block
    // returns normally; a thrown exception rolls back every distance change, so the lists are
    // applied all or nothing.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(final Continuation<? super Unit> p1) {
        // p1 is the continuation supplied by withTransaction, not the outer one, so the superclass
        // method resumes inside the transaction.
        return PlaceDaoImpl.super.updatePlacesLocations(placeIds, distances, p1);
      }
    }, continuation);
  }
}
