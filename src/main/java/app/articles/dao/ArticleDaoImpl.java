/*
 * Stores and reads ArticleItem rows in the `articles` table of a Room database, mapping each field
 * to a column through DateConverter (dates as long values) and ImageJson (the image list as one
 * JSON string). The constructor builds three statement adapters that pair SQL text with a bind
 * method for insert, delete and update. The insert, update and delete calls hand a callable to
 * CoroutinesRoom.execute, and those callables reach back into this object's public database and
 * adapter fields to run inside a transaction. Reads go the other way: observeArticlesBefore
 * returns an RxJava Flowable that re-runs its query after the articles table changes, and
 * getArticleById runs a one-shot query, both rebuilding each item column by column from a cursor.
 */
package app.articles.dao;

import android.database.Cursor;

import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.articles.model.ArticleItem;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation and return Object follow the Kotlin suspend-function calling
 * convention, so their return value is either the result itself or a suspension marker, never to
 * be cast blindly by Java callers.
 */
@SuppressWarnings("unchecked")
public final class ArticleDaoImpl extends ArticleStorageBase {
  /**
   * Shared by every bind and read path: writes use toMillis and reads use toDateTime, so the two
   * must round-trip exactly or stored timestamps and the date filter in observeArticlesBefore
   * drift apart.
   */
  public final DateConverter dateConverter = new DateConverter();

  /**
   * The image list lives in the single text column a_images, written with toJson and rebuilt with
   * fromJson on every read.
   */
  public final ImageJson imageListConverter = new ImageJson();

  /**
   * Public so the insert, update and delete callables in this package can open and close
   * transactions on it.
   */
  public final RoomDatabase database;

  /**
   * Used by ArticleInsertCallable through insertAndReturnId.
   */
  public final EntityInsertionAdapter<ArticleItem> insertionAdapter;

  /**
   * Matches rows by a_id alone, so every other field of the passed item is ignored when deleting.
   */
  public final EntityDeletionOrUpdateAdapter<ArticleItem> deletionAdapter;

  /**
   * Used by ArticleUpdateCallable; its bind fills one more parameter than the insert adapter, for
   * the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<ArticleItem> updateAdapter;

  /**
   * Each anonymous adapter supplies SQL text plus a bind method whose parameter indexes must line
   * up with the placeholder order in that SQL; adding or reordering a column means changing the
   * SQL, both bind methods and both read paths together.
   */
  public ArticleDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ArticleItem>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a uniqueness conflict delete the existing row and write this one
        // instead of failing, so insert also acts as an overwrite; the 15 placeholders follow the
        // column list in order.
        return "INSERT OR REPLACE INTO `articles` (`a_id`,`a_category_id`,`a_title`,`a_content`,`a_author`,`a_image_url`,`a_is_important`,`a_is_visible`,`a_updated_at`,`a_show_in_app_dashboard`,`a_approve_state`,`a_date_time_at`,`a_images`,`a_source`,`a_web_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, ArticleItem entity) {
        // Id and category id are bound directly as longs, with no null branch.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCategoryId());
        // Nullable strings go through bindNull, because the Android statement bindString rejects a
        // null value with an exception.
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getContent());
        }
        if (entity.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAuthor());
        }
        if (entity.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getImageUrl());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0; the read paths turn
        // any nonzero value back into true.
        _tmp = entity.isImportant() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isVisible() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final long _tmp_2;
        // Timestamps are bound as the long from toMillis; the date query compares these longs, so
        // every write must use this same converter.
        _tmp_2 = dateConverter.toMillis(entity.getUpdatedAt());
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getShowInAppDashboard() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // The approve state int is widened to long for binding and read back with getInt.
        stmt.bindLong(11, entity.getApproveState());
        final long _tmp_4;
        _tmp_4 = dateConverter.toMillis(entity.getDateTimeAt());
        stmt.bindLong(12, _tmp_4);
        final String _tmp_5;
        // Unlike the other text columns there is no null branch here, so toJson must return a
        // non-null string for every image list it is given.
        _tmp_5 = imageListConverter.toJson(entity.getImages());
        stmt.bindString(13, _tmp_5);
        if (entity.getSource() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSource());
        }
        if (entity.getWebUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getWebUrl());
        }
      }
    };
    // Only the id parameter is bound; handle returns the number of rows removed.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ArticleItem>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `articles` WHERE `a_id` = ?";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, ArticleItem entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ArticleItem>(database) {
      @Override
      public String createQuery() {
        // All 15 columns are rewritten, including a_id, and the 16th placeholder selects the row;
        // OR REPLACE removes any other row whose unique values would collide with the new ones.
        return "UPDATE OR REPLACE `articles` SET `a_id` = ?,`a_category_id` = ?,`a_title` = ?,`a_content` = ?,`a_author` = ?,`a_image_url` = ?,`a_is_important` = ?,`a_is_visible` = ?,`a_updated_at` = ?,`a_show_in_app_dashboard` = ?,`a_approve_state` = ?,`a_date_time_at` = ?,`a_images` = ?,`a_source` = ?,`a_web_url` = ? WHERE `a_id` = ?";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, ArticleItem entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCategoryId());
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getContent());
        }
        if (entity.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAuthor());
        }
        if (entity.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getImageUrl());
        }
        final int _tmp;
        _tmp = entity.isImportant() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isVisible() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final long _tmp_2;
        _tmp_2 = dateConverter.toMillis(entity.getUpdatedAt());
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getShowInAppDashboard() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, entity.getApproveState());
        final long _tmp_4;
        _tmp_4 = dateConverter.toMillis(entity.getDateTimeAt());
        stmt.bindLong(12, _tmp_4);
        final String _tmp_5;
        _tmp_5 = imageListConverter.toJson(entity.getImages());
        stmt.bindString(13, _tmp_5);
        if (entity.getSource() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSource());
        }
        if (entity.getWebUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getWebUrl());
        }
        // The WHERE id is the same value bound to a_id at index 1, so an update rewrites an
        // existing row in place and cannot move it to a different id; an item whose id has no row
        // updates nothing.
        stmt.bindLong(16, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final ArticleItem obj, Continuation<? super Long> $completion) {
    // The true flag tells CoroutinesRoom the callable runs a transaction; the result is the row id
    // returned by insertAndReturnId.
    return CoroutinesRoom.execute(database, true, new ArticleInsertCallable(this, obj), $completion);
  }

  @Override
  public Object update(final ArticleItem obj, Continuation<? super Integer> $completion) {
    // Resumes with the number of rows changed, which is 0 when no row has the item's id.
    return CoroutinesRoom.execute(database, true, new ArticleUpdateCallable(this, obj), $completion);
  }

  @Override
  public io.reactivex.Flowable<List<ArticleItem>> observeArticlesBefore(final hirondelle.date4j.DateTime time) {
    // Selects only visible rows dated strictly before the given time, newest first; with rows at
    // 100, 200 and 300 and a cutoff of 250 the list is the rows at 200 then 100. The statement is
    // acquired once here and reused on every re-run of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM articles WHERE a_is_visible = 1 AND a_date_time_at < ? ORDER BY a_date_time_at DESC", 1);
    int _argIndex = 1;
    // The cutoff goes through the same toMillis as writes, so the comparison is made on the same
    // scale as the stored column.
    final long _tmp = dateConverter.toMillis(time);
    _statement.bindLong(_argIndex, _tmp);
    // Listing the articles table makes the Flowable run call again after writes to that table,
    // emitting a fresh list each time.
    return RxRoom.createFlowable(database, false, new String[]{"articles"}, new Callable<List<ArticleItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ArticleItem> call() {
        // Column positions are looked up by name on each run, and getColumnIndexOrThrow throws if
        // a column is missing from the result.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "a_id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "a_category_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "a_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "a_content");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "a_author");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "a_image_url");
          final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_is_important");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "a_is_visible");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "a_updated_at");
          final int _cursorIndexOfShowInAppDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "a_show_in_app_dashboard");
          final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "a_approve_state");
          final int _cursorIndexOfDateTimeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "a_date_time_at");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "a_images");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "a_source");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "a_web_url");
          // The list is sized from the row count; no matching rows gives an empty list, not null.
          final List<ArticleItem> _result = new ArrayList<ArticleItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArticleItem _item;
            _item = new ArticleItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final boolean _tmpIsImportant;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsImportant);
            // Any nonzero stored value counts as true, so 1 reads as true and 0 as false.
            _tmpIsImportant = _tmp_1 != 0;
            _item.setImportant(_tmpIsImportant);
            final boolean _tmpIsVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_2 != 0;
            _item.setVisible(_tmpIsVisible);
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // toDateTime reverses the toMillis applied when the row was written.
            _tmpUpdatedAt = dateConverter.toDateTime(_tmp_3);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final boolean _tmpShowInAppDashboard;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowInAppDashboard);
            _tmpShowInAppDashboard = _tmp_4 != 0;
            _item.setShowInAppDashboard(_tmpShowInAppDashboard);
            final int _tmpApproveState;
            _tmpApproveState = _cursor.getInt(_cursorIndexOfApproveState);
            _item.setApproveState(_tmpApproveState);
            final hirondelle.date4j.DateTime _tmpDateTimeAt;
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfDateTimeAt);
            _tmpDateTimeAt = dateConverter.toDateTime(_tmp_5);
            _item.setDateTimeAt(_tmpDateTimeAt);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfImages);
            // The JSON text from a_images is turned back into the image list here.
            _item.setImages(imageListConverter.fromJson(_tmp_6));
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpWebUrl;
            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            _item.setWebUrl(_tmpWebUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a conversion above throws; the statement
          // stays open for the next run.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object getArticleById(final long articleId,
      Continuation<? super ArticleItem> $completion) {
    // Here the statement is acquired per call and released after the single query, unlike the
    // Flowable path, which keeps its statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM articles WHERE a_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    // The false flag marks a read outside a transaction.
    return CoroutinesRoom.execute(database, false, new Callable<ArticleItem>() {
      @Override
      public ArticleItem call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "a_id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "a_category_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "a_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "a_content");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "a_author");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "a_image_url");
          final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_is_important");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "a_is_visible");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "a_updated_at");
          final int _cursorIndexOfShowInAppDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "a_show_in_app_dashboard");
          final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "a_approve_state");
          final int _cursorIndexOfDateTimeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "a_date_time_at");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "a_images");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "a_source");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "a_web_url");
          final ArticleItem _result;
          // Only the first matching row is mapped; when no row has this id the continuation
          // resumes with null.
          if (_cursor.moveToFirst()) {
            _result = new ArticleItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _result.setCategoryId(_tmpCategoryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _result.setAuthor(_tmpAuthor);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _result.setImageUrl(_tmpImageUrl);
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp != 0;
            _result.setImportant(_tmpIsImportant);
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_1 != 0;
            _result.setVisible(_tmpIsVisible);
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _tmpUpdatedAt = dateConverter.toDateTime(_tmp_2);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final boolean _tmpShowInAppDashboard;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowInAppDashboard);
            _tmpShowInAppDashboard = _tmp_3 != 0;
            _result.setShowInAppDashboard(_tmpShowInAppDashboard);
            final int _tmpApproveState;
            _tmpApproveState = _cursor.getInt(_cursorIndexOfApproveState);
            _result.setApproveState(_tmpApproveState);
            final hirondelle.date4j.DateTime _tmpDateTimeAt;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfDateTimeAt);
            _tmpDateTimeAt = dateConverter.toDateTime(_tmp_4);
            _result.setDateTimeAt(_tmpDateTimeAt);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImages);
            _result.setImages(imageListConverter.fromJson(_tmp_5));
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _result.setSource(_tmpSource);
            final String _tmpWebUrl;
            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            _result.setWebUrl(_tmpWebUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally returns the statement to the pool whether the mapping succeeds or
          // throws, so it must not be used again after this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ArticleItem obj, Continuation<? super Integer> $completion) {
    // Resumes with the number of rows removed, 0 when no row has the item's id.
    return CoroutinesRoom.execute(database, true, new ArticleDeleteCallable(this, obj), $completion);
  }
}
