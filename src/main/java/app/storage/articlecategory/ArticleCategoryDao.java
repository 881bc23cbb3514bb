/*
 * Implements ArticleCategorySource over a Room database. The constructor builds three statement
 * adapters, each pairing a SQL string with a bind method that maps an ArticleCategoryItem onto
 * numbered placeholders. The insert, delete and update methods hand these adapters, through task
 * objects, to CoroutinesRoom. The two queries decode rows with the same dateConverter and
 * listConverter that the bind methods use for encoding. Placeholder order, column names and
 * constructor argument order must change together whenever a column is added or removed.
 */
package app.storage.articlecategory;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import app.api.model.ApiImage;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.model.articlecategory.ArticleCategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

/**
 * Reads and writes the `article_categories` table. Writes go through task classes that wrap the
 * adapter call in the paired database calls. Reads bind their argument first and then do all
 * cursor work inside a Callable.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleCategoryDao extends ArticleCategoryStorageBase {
    // Public so the task classes can begin and end transactions on it.
    public final RoomDatabase database;

    // Used by InsertArticleCategoryTask; its bind fills nine placeholders in the column order of
    // its INSERT.
    public final EntityInsertionAdapter<ArticleCategoryItem> __insertionAdapterOfArticleCategoryItem;

    // Used by DeleteArticleCategoryTask; it binds only the id.
    public final EntityDeletionOrUpdateAdapter<ArticleCategoryItem> __deletionAdapterOfArticleCategoryItem;

    // Used by UpdateArticleCategoryTask; it binds ten values, the nine columns plus the id again
    // for the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<ArticleCategoryItem> __updateAdapterOfArticleCategoryItem;

    // A single instance shared by every bind and both queries, so a timestamp written with
    // toMillis is read back with toDateTime of the same converter.
    public final DateConverter dateConverter = new DateConverter();

    // Shared in the same way for the images column, with toJson on write and fromJson on read.
    public final ImageJson listConverter = new ImageJson();

    public ArticleCategoryDao(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfArticleCategoryItem = new EntityInsertionAdapter<ArticleCategoryItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means inserting an item whose ac_id already exists overwrites
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `article_categories` (`ac_id`,`ac_title`,`ac_consumer_flags`,`ac_order`,`ac_is_visible`,`ac_updated_at`,`ac_is_important`,`ac_color`,`ac_images`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement stmt, ArticleCategoryItem value) {
                // Placeholder indexes start at 1 and follow the column list in createQuery, so
                // index 1 is ac_id.
                stmt.mDelegate.bindLong(1, value.id);
                // A null title becomes SQL NULL, and the reads return it as a null String through
                // getString.
                if (value.title == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.title);
                }
                // consumerFlags and order are widened to long for bindLong, and the reads narrow
                // them back with getInt.
                stmt.mDelegate.bindLong(3, value.consumerFlags);
                stmt.mDelegate.bindLong(4, value.order);
                // Booleans are stored as 1 or 0. The reads treat any nonzero value as true.
                final int _tmp = value.isVisible ? 1 : 0;
                stmt.mDelegate.bindLong(5, _tmp);
                // updatedAt is stored as a long from toMillis and rebuilt with toDateTime.
                // Changing either one misreads existing rows.
                final long _tmp_1 = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(6, _tmp_1);
                // Uses the same 1 or 0 encoding as isVisible, for column 7.
                final int _tmp_2 = value.isImportant ? 1 : 0;
                stmt.mDelegate.bindLong(7, _tmp_2);
                // A null color is stored as SQL NULL and read back as null, never as 0.
                if (value.color == null) {
                    stmt.mDelegate.bindNull(8);
                } else {
                    // The Integer is unboxed here only after the null check above has ruled out
                    // null.
                    stmt.mDelegate.bindLong(8, value.color);
                }
                // Images are stored as the string from toJson and read back with fromJson. Both
                // must stay compatible with stored rows.
                final String _tmp_3 = listConverter.toJson(value.images);
                // The ninth and last placeholder; a new column needs a new index here, in the
                // query, in the update bind and in both reads.
                stmt.mDelegate.bindString(9, _tmp_3);
            }
        };
        this.__deletionAdapterOfArticleCategoryItem = new EntityDeletionOrUpdateAdapter<ArticleCategoryItem>(database) {
            @Override
            public String createQuery() {
                // The match is on ac_id alone, so the other fields of the passed item play no
                // part.
                return "DELETE FROM `article_categories` WHERE `ac_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement stmt, ArticleCategoryItem value) {
                // Fills the single placeholder of the DELETE.
                stmt.mDelegate.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfArticleCategoryItem = new EntityDeletionOrUpdateAdapter<ArticleCategoryItem>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any other row that would clash on a unique constraint instead
                // of aborting the update.
                return "UPDATE OR REPLACE `article_categories` SET `ac_id` = ?,`ac_title` = ?,`ac_consumer_flags` = ?,`ac_order` = ?,`ac_is_visible` = ?,`ac_updated_at` = ?,`ac_is_important` = ?,`ac_color` = ?,`ac_images` = ? WHERE `ac_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement stmt, ArticleCategoryItem value) {
                // Indexes 1 to 9 repeat the insert's bind exactly, so a change to one bind method
                // must be copied to the other.
                stmt.mDelegate.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.title);
                }
                stmt.mDelegate.bindLong(3, value.consumerFlags);
                stmt.mDelegate.bindLong(4, value.order);
                final int _tmp = value.isVisible ? 1 : 0;
                stmt.mDelegate.bindLong(5, _tmp);
                final long _tmp_1 = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(6, _tmp_1);
                final int _tmp_2 = value.isImportant ? 1 : 0;
                stmt.mDelegate.bindLong(7, _tmp_2);
                if (value.color == null) {
                    stmt.mDelegate.bindNull(8);
                } else {
                    stmt.mDelegate.bindLong(8, value.color);
                }
                final String _tmp_3 = listConverter.toJson(value.images);
                stmt.mDelegate.bindString(9, _tmp_3);
                // The WHERE argument takes the same value.id that index 1 writes into ac_id, so an
                // update never moves a row to another key.
                stmt.mDelegate.bindLong(10, value.id);
            }
        };
    }

    @Override
    public Object insert(final ArticleCategoryItem obj, Continuation<? super Long> $completion) {
        // Writes pass true as the second argument and reads pass false.
        return CoroutinesRoom.execute(database, true, new InsertArticleCategoryTask(this, obj), $completion);
    }

    @Override
    public Object delete(final ArticleCategoryItem obj, Continuation<? super Integer> $completion) {
        // The Integer result is the count from the deletion adapter's handle, which is 0 when no
        // row has the item's id.
        return CoroutinesRoom.execute(database, true, new DeleteArticleCategoryTask(this, obj), $completion);
    }

    @Override
    public Object update(final ArticleCategoryItem obj, Continuation<? super Integer> $completion) {
        // The result is the count of updated rows; when no row matches value.id, nothing changes
        // and it is 0.
        return CoroutinesRoom.execute(database, true, new UpdateArticleCategoryTask(this, obj), $completion);
    }

    @Override
    public Object getArticleCategoryById(long categoryId, Continuation<? super ArticleCategoryItem> $completion) {
        // categoryId is bound as a long and ac_id is read with getLong, whereas the texts queries use
        // int ids.
        final String _sql = "SELECT * FROM article_categories WHERE ac_id = ?";
        // The second argument is the number of placeholders: one, for categoryId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        // The statement is fully bound before execution starts, so the Callable only runs it and
        // reads the cursor.
        return CoroutinesRoom.execute(database, false, new Callable<ArticleCategoryItem>() {
            @Override
            public ArticleCategoryItem call() throws Exception {
                // The false argument asks for no cursor copy, and null means no cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter. These names must match the table's columns.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_id");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_title");
                    final int _cursorIndexOfConsumerFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_consumer_flags");
                    final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_order");
                    final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_is_visible");
                    final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_updated_at");
                    final int _cursorIndexOfIsImportant = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_is_important");
                    final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_color");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_images");
                    final ArticleCategoryItem _result;
                    // With no matching row, the result is null rather than an exception.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final int _tmpConsumerFlags;
                        _tmpConsumerFlags = _cursor.getInt(_cursorIndexOfConsumerFlags);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsVisible;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
                        _tmpIsVisible = _tmp != 0;
                        final hirondelle.date4j.DateTime _tmpUpdatedAt;
                        final long _tmp_1;
                        _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _tmpUpdatedAt = dateConverter.toDateTime(_tmp_1);
                        final boolean _tmpIsImportant;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsImportant);
                        _tmpIsImportant = _tmp_2 != 0;
                        final Integer _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        }
                        final String _tmpImages;
                        _tmpImages = _cursor.getString(_cursorIndexOfImages);
                        // Turns the JSON text written by toJson back into the image list.
                        List<ApiImage> _tmpImages_1 = listConverter.fromJson(_tmpImages);
                        // The item is built through its constructor. The arguments must follow the
                        // constructor's parameter order, which happens to match the column order
                        // here.
                        _result = new ArticleCategoryItem(_tmpId,_tmpTitle,_tmpConsumerFlags,_tmpOrder,_tmpIsVisible,_tmpUpdatedAt,_tmpIsImportant,_tmpColor,_tmpImages_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both calls run even when reading throws, so the cursor and statement are
                    // released on every path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllArticleCategories(Continuation<? super List<ArticleCategoryItem>> completion) {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM article_categories";
        // Zero placeholders, so nothing is bound before execution.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(database, false, new Callable<List<ArticleCategoryItem>>() {
            @Override
            public List<ArticleCategoryItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_id");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_title");
                    final int _cursorIndexOfConsumerFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_consumer_flags");
                    final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_order");
                    final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_is_visible");
                    final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_updated_at");
                    final int _cursorIndexOfIsImportant = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_is_important");
                    final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_color");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ac_images");
                    // The list is presized to the row count. It is empty, never null, when the
                    // table is empty.
                    final List<ArticleCategoryItem> _result = new ArrayList<ArticleCategoryItem>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop stops after the last row.
                    while(_cursor.moveToNext()) {
                        final ArticleCategoryItem _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final int _tmpConsumerFlags;
                        _tmpConsumerFlags = _cursor.getInt(_cursorIndexOfConsumerFlags);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsVisible;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
                        _tmpIsVisible = _tmp != 0;
                        final hirondelle.date4j.DateTime _tmpUpdatedAt;
                        final long _tmp_1;
                        _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _tmpUpdatedAt = dateConverter.toDateTime(_tmp_1);
                        final boolean _tmpIsImportant;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsImportant);
                        _tmpIsImportant = _tmp_2 != 0;
                        final Integer _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        }
                        final String _tmpImages;
                        _tmpImages = _cursor.getString(_cursorIndexOfImages);
                        List<ApiImage> _tmpImages_1 = listConverter.fromJson(_tmpImages);
                        // Uses the same argument order as getArticleCategoryById; both reads must
                        // change together with the constructor.
                        _item = new ArticleCategoryItem(_tmpId,_tmpTitle,_tmpConsumerFlags,_tmpOrder,_tmpIsVisible,_tmpUpdatedAt,_tmpIsImportant,_tmpColor,_tmpImages_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, completion);
    }
}
