/*
 * Reads and writes the `texts` table for TextItem through Room. The constructor builds three
 * statement adapters (insert-or-replace, delete by id, update by id), whose bind methods map
 * TextItem fields to numbered SQL parameters. InsertTextTask, DeleteTextTask and UpdateTextTask
 * run those adapters inside a transaction on the shared database, and insert, update and delete
 * hand those tasks to CoroutinesRoom.execute. The two queries bind their argument into a pooled
 * RoomSQLiteQuery and map cursor rows back to TextItem. The same image and date converter
 * instances serve both directions, so writes and reads must stay symmetric.
 */
package app.storage.texts;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import app.api.model.ApiImage;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.text.model.TextItem;
import app.text.model.TextWithDescendantsCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TextDao extends TextStorageBase {
    // Shared with the three task classes, which call beginTransaction and endTransaction on it
    // directly.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TextItem> __insertionAdapterOfTextItem;

    public final EntityDeletionOrUpdateAdapter<TextItem> __deletionAdapterOfTextItem;

    // Used by UpdateTextTask; its handle returns the number of rows changed.
    public final EntityDeletionOrUpdateAdapter<TextItem> __updateAdapterOfTextItem;

    // Turns the images list into the string stored in t_images and back; used by both binds and
    // both queries.
    public final ImageJson listConverter = new ImageJson();

    // Turns updatedAt into the long stored in t_updated_at and back with toDateTime.
    public final DateConverter dateConverter = new DateConverter();

    // Each adapter's bind must fill parameters in exactly the order of the placeholders in its
    // createQuery text. A column added to one side only would shift every later value.
    public TextDao(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfTextItem = new EntityInsertionAdapter<TextItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing t_id replace that row instead of
                // failing, so this statement also works as an upsert.
                return "INSERT OR REPLACE INTO `texts` (`t_id`,`t_title`,`t_content`,`t_color`,`t_images`,`t_parent_id`,`t_order`,`t_show_in_list`,`t_updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement stmt, TextItem value) {
                // Parameter indexes are 1-based and follow the column list above, so index 1 is
                // t_id and 9 is t_updated_at.
                stmt.mDelegate.bindLong(1, value.id);
                // Null strings are written as SQL NULL through bindNull rather than passed to
                // bindString.
                if (value.title == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.title);
                }

                if (value.content== null) {
                    stmt.mDelegate.bindNull(3);
                } else {
                    stmt.mDelegate.bindString(3, value.content);
                }

                // color is an Integer, so null stays NULL in the table; the queries keep it null
                // on read through their isNull check.
                if (value.color == null) {
                    stmt.mDelegate.bindNull(4);
                } else {
                    stmt.mDelegate.bindLong(4, value.color);
                }
                // Images are stored as the string from toJson and read back with fromJson. Both
                // must stay compatible with rows already stored.
                final String _tmp = listConverter.toJson(value.images);
                // There is no null branch for images: the converter's output is bound as it is.
                stmt.mDelegate.bindString(5, _tmp);
                stmt.mDelegate.bindLong(6, value.parentId);
                stmt.mDelegate.bindLong(7, value.order);
                // The boolean is stored as 1 or 0; reads treat any nonzero value as true.
                final int _tmp_1 = value.showInList ? 1 : 0;
                stmt.mDelegate.bindLong(8, _tmp_1);
                final long _tmp_2 = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(9, _tmp_2);
            }
        };
        this.__deletionAdapterOfTextItem = new EntityDeletionOrUpdateAdapter<TextItem>(__db) {
            @Override
            public String createQuery() {
                // Only t_id is matched, so the other fields of the passed item play no part.
                return "DELETE FROM `texts` WHERE `t_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement stmt, TextItem value) {
                stmt.mDelegate.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfTextItem = new EntityDeletionOrUpdateAdapter<TextItem>(__db) {
            @Override
            public String createQuery() {
                // All columns are set, including t_id, but parameter 10 repeats the same id, so
                // the key never changes. If no row has that id, nothing is updated and the count
                // is 0.
                return "UPDATE OR REPLACE `texts` SET `t_id` = ?,`t_title` = ?,`t_content` = ?,`t_color` = ?,`t_images` = ?,`t_parent_id` = ?,`t_order` = ?,`t_show_in_list` = ?,`t_updated_at` = ? WHERE `t_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement stmt, TextItem value) {
                stmt.mDelegate.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.title);
                }
                if (value.content== null) {
                    stmt.mDelegate.bindNull(3);
                } else {
                    stmt.mDelegate.bindString(3, value.content);
                }
                if (value.color == null) {
                    stmt.mDelegate.bindNull(4);
                } else {
                    stmt.mDelegate.bindLong(4, value.color);
                }
                final String _tmp = listConverter.toJson(value.images);
                stmt.mDelegate.bindString(5, _tmp);
                stmt.mDelegate.bindLong(6, value.parentId);
                stmt.mDelegate.bindLong(7, value.order);
                final int _tmp_1 = value.showInList ? 1 : 0;
                stmt.mDelegate.bindLong(8, _tmp_1);
                final long _tmp_2 = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(9, _tmp_2);
                // The WHERE id takes the same value as parameter 1. For an item with id 7, this
                // runs SET t_id = 7 … WHERE t_id = 7.
                stmt.mDelegate.bindLong(10, value.id);
            }
        };
    }

    @Override
    public Object insert(final TextItem item, Continuation<? super Long> $completion) {
        // true runs the task as a transaction; the result is the row id returned by
        // InsertTextTask.
        return CoroutinesRoom.execute(database, true, new InsertTextTask(this, item), $completion);
    }

    @Override
    public Object update(final TextItem item, Continuation<? super Integer> $completion) {
        // Result is the count of updated rows, 0 when no row has the item's id.
        return CoroutinesRoom.execute(database, true, new UpdateTextTask(this, item), $completion);
    }

    @Override
    public Object delete(final TextItem item, Continuation<? super Integer> $completion) {
        // Result is the count of deleted rows, 0 when nothing matched.
        return CoroutinesRoom.execute(database, true, new DeleteTextTask(this, item), $completion);
    }

    @Override
    public Object getTextById(int id, Continuation<? super TextItem> $completion) {
        final String _sql = "SELECT * FROM texts WHERE t_id = ?";
        // Takes a statement with one argument slot from Room's pool. It must be released, which
        // the finally block in call does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // false: a single SELECT that does not run inside a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<TextItem>() {
            @Override
            public TextItem call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so a missing column throws here
                    // instead of reading the wrong value.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_id");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_title");
                    final int _cursorIndexOfContent= androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_content");
                    final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_color");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_images");
                    final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_parent_id");
                    final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_order");
                    final int _cursorIndexOfShowInList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_show_in_list");
                    final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_updated_at");
                    final TextItem _result;
                    // Only the first row is read; with no matching id the suspended call yields
                    // null.
                    if(_cursor.moveToFirst()) {
                        _result = new TextItem();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _result.title = _tmpTitle;
                        // getString gives null for a NULL column, so title and content keep their
                        // nulls without an explicit check.
                        _result.content = _cursor.getString(_cursorIndexOfContent);
                        final Integer _tmpColor;
                        // An explicit isNull check is needed here because getInt would turn NULL
                        // into 0 and lose the difference from color 0.
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        }
                        _result.color = _tmpColor;
                        final String _tmpImages;
                        _tmpImages = _cursor.getString(_cursorIndexOfImages);
                        List<ApiImage> _tmpImages_1 = listConverter.fromJson(_tmpImages);

                        _result.images = _tmpImages_1;
                        _result.parentId = _cursor.getInt(_cursorIndexOfParentId);
                        _result.order = _cursor.getInt(_cursorIndexOfOrder);
                        final int _tmpShowInList;
                        _tmpShowInList = _cursor.getInt(_cursorIndexOfShowInList);
                        // Any nonzero stored value reads as true, matching the 1/0 written by the
                        // binds.
                        _result.showInList = _tmpShowInList != 0;
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result.updatedAt = dateConverter.toDateTime(_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both cleanups run even when mapping throws. After release the pooled
                    // statement must not be reused.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getChildTexts(int parentId, Continuation<? super List<TextWithDescendantsCount>> $completion) {
        // Per text, the joined subquery adds tdc, the number of rows whose t_parent_id equals that
        // text's id. The UNION adds every text again with tdc 0, which covers texts that have no
        // children. GROUP BY t_id then sums both rows. For example, text 5 with children 8 and 9
        // yields rows (5, 2) and (5, 0), so t_descendants_count is 2, while a childless text gets
        // 0. Both rows of a group carry the same text columns, so the non-aggregated columns are
        // unambiguous. Results follow t_order.
        final String _sql = "SELECT t_id, t_title, t_content, t_color, t_images, t_parent_id, t_order, t_show_in_list, t_updated_at, sum(tdc) as t_descendants_count FROM (select te.*, tdc from texts te join (select t_parent_id, count(t_parent_id) as tdc from texts group by t_parent_id) stats on te.t_id = stats.t_parent_id UNION select *, 0 as tdc from texts) WHERE t_parent_id = ? GROUP BY t_id ORDER BY t_order ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        // Read-only, so it runs outside a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<List<TextWithDescendantsCount>>() {
            @Override
            public List<TextWithDescendantsCount> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_id");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_title");
                    final int _cursorIndexOfContent= androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_content");
                    final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_color");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_images");
                    final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_parent_id");
                    final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_order");
                    final int _cursorIndexOfShowInList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_show_in_list");
                    final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_updated_at");
                    // This is the sum alias from the query, not a column of the table.
                    final int _cursorIndexOfDescendantsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "t_descendants_count");
                    // Presized to the row count. When the parent has no children, the result is an
                    // empty list, not null.
                    final List<TextWithDescendantsCount> _result = new ArrayList<TextWithDescendantsCount>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TextItem _item;
                        // The count is read before the null check, so it is kept even when the
                        // item itself is null.
                        final int _tmpChildCount = _cursor.getInt(_cursorIndexOfDescendantsCount);
                        // A row whose text columns are all null yields no text item
                        final boolean _item1NullCheck = _cursor.isNull(_cursorIndexOfId)
                                && _cursor.isNull(_cursorIndexOfTitle)
                                && _cursor.isNull(_cursorIndexOfContent)
                                && _cursor.isNull(_cursorIndexOfColor)
                                && _cursor.isNull(_cursorIndexOfImages)
                                && _cursor.isNull(_cursorIndexOfParentId)
                                && _cursor.isNull(_cursorIndexOfOrder)
                                && _cursor.isNull(_cursorIndexOfShowInList)
                                && _cursor.isNull(_cursorIndexOfUpdatedAt);
                        // A wrapper is still added for such a row; it then carries a null item
                        // with its count.
                        if (_item1NullCheck) {
                            _item = null;
                        } else {
                            _item = new TextItem();
                            _item.id = _cursor.getInt(_cursorIndexOfId);
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            _item.title = _tmpTitle;
                            _item.content = _cursor.getString(_cursorIndexOfContent);
                            final Integer _tmpColor;
                            if (_cursor.isNull(_cursorIndexOfColor)) {
                                _tmpColor = null;
                            } else {
                                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                            }
                            _item.color = _tmpColor;
                            final String _tmpImages;
                            _tmpImages = _cursor.getString(_cursorIndexOfImages);
                            List<ApiImage> _tmpImages_1 = listConverter.fromJson(_tmpImages);

                            _item.images = _tmpImages_1;
                            _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
                            _item.order = _cursor.getInt(_cursorIndexOfOrder);
                            final int _tmpShowInList;
                            _tmpShowInList = _cursor.getInt(_cursorIndexOfShowInList);
                            _item.showInList = _tmpShowInList != 0;

                            final long _tmpUpdatedAt;
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                            // The stored long goes back to a date-time through the same converter
                            // the binds use.
                            _item.updatedAt = dateConverter.toDateTime(_tmpUpdatedAt);
                        }
                        // Pairs each item with its child count in t_order order.
                        final TextWithDescendantsCount _tmpDescendants = new TextWithDescendantsCount(_item, _tmpChildCount);
                        _result.add(_tmpDescendants);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Same cleanup as getTextById: the cursor is closed and the pooled statement
                    // returned even on failure.
                    _statement.release();
                }
            }
        }, $completion);
    }

}
