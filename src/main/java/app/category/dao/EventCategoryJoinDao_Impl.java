/*
 * Implements the event-to-category link storage on Room. Writes go through insertion and deletion
 * adapters whose SQL names the two link columns, saveAll wraps a whole list in one transaction,
 * and the base class routes single inserts through saveAll. Reads join event_categories with the
 * link table: getEventCategories maps full visible categories for one event through the image and
 * date converters, and findLinksByEventIds blocks its caller and sizes its IN list to the id list.
 * getCategoryIdsForEvent reads link rows alone. Suspending methods return CoroutinesRoom.execute's
 * result to the Kotlin caller, either a value or the suspension marker.
 */
package app.category.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import app.api.model.ApiImage;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.event.category.EventCategoryItem;
import app.event.category.EventCategoryJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import kotlin.Unit;

/**
 * Final, and inherits insert, which sends one join through saveAll, and update, which does
 * nothing.
 */
public final class EventCategoryJoinDao_Impl extends EventCategoryJoinDaoBase {
    public final RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<EventCategoryJoin> joinInsertAdapter;

    public final androidx.room.EntityDeletionOrUpdateAdapter<EventCategoryJoin> joinDeleteAdapter;

    /**
     * Used only by getEventCategories, to turn the ec_images JSON text into a list of ApiImage.
     */
    public final ImageJson imageConverter = new ImageJson();

    /**
     * Turns the stored ec_updated_at long back into a DateTime in getEventCategories.
     */
    public final DateConverter dateConverter = new DateConverter();

    /**
     * Both adapters bind the event id first and the category id second, matching the column order
     * in their SQL.
     */
    public EventCategoryJoinDao_Impl(final RoomDatabase database) {
        this.database = database;
        // Its statement is compiled from createQuery and reused, and bind fills it again for each
        // join.
        this.joinInsertAdapter = new androidx.room.EntityInsertionAdapter<EventCategoryJoin>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means saving a pair that conflicts with an existing row replaces it
                // instead of failing.
                return "INSERT OR REPLACE INTO `event_category_join` (`ecj_e_id`,`ecj_ec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, EventCategoryJoin value) {
                stmt.mDelegate.bindLong(1, value.eventId);
                stmt.mDelegate.bindLong(2, value.categoryId);
            }
        };
        // Removes one link per join, and a join with no matching row deletes nothing.
        this.joinDeleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<EventCategoryJoin>(database) {
            @Override
            public String createQuery() {
                // Both ids must match, so only that one event and category pair is removed.
                return "DELETE FROM `event_category_join` WHERE `ecj_e_id` = ? AND `ecj_ec_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, EventCategoryJoin value) {
                stmt.mDelegate.bindLong(1, value.eventId);
                stmt.mDelegate.bindLong(2, value.categoryId);
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Inserts the whole list in one call to insert(). If the insert throws, setTransactionSuccessful() is skipped and endTransaction()
     * still runs.
     */
    @Override
    public Object saveAll(List<? extends EventCategoryJoin> joinList,
                          kotlin.coroutines.Continuation<? super Unit> continuation) {
        // true sends the callable to Room's transaction dispatcher, and the callable still opens
        // its own transaction, which nests inside any transaction already open.
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        // Begun before the insert so that all rows commit together or none do.
                        database.beginTransaction();
                        try {
                            // The adapter binds and executes its statement once per join in list
                            // order. An empty list runs nothing, and the transaction commits with
                            // no change. A duplicate later in the list is handled by OR REPLACE
                            // like any other conflict.
                            joinInsertAdapter.insert(joinList);
                            database.setTransactionSuccessful();
                            // Unit.INSTANCE is the Kotlin Unit result of the suspending saveAll.
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }


    /**
     * Blocks the calling thread for the whole query, and Room rejects such a query on the main
     * thread unless the database was built to allow it.
     */
    @Override
    public List<EventEventCategoryTitle> findLinksByEventIds(List<Long> events) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The WHERE test on ecj_e_id drops categories without links, so this LEFT JOIN acts as an
        // inner join. Each matching link yields one row, so an event with three visible categories
        // gives three rows.
        _stringBuilder.append(
                "SELECT ecj_e_id, ec_title FROM event_categories LEFT JOIN event_category_join ON ec_id = ecj_ec_id WHERE ec_is_visible = 1 " +
                        "AND ecj_e_id IN (");
        // An empty list makes the SQL end in IN (), which SQLite accepts and which matches
        // nothing, so the result is an empty list.
        final int _inputSize = events.size();
        // Adds one placeholder per id, so three ids give three placeholders and an argument count
        // of 3.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // Taken from Room's query pool and released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bound parameters are 1-based, so ids fill indices 1 through the list size in list order.
        int _argIndex = 1;
        for (Long _item : events) {
            // A null entry never causes a match of its own, since comparing with NULL yields
            // unknown, not true.
            if (_item == null) {
                // A null id is bound with bindNull() rather than bindLong(), so the list may hold nulls.
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Room throws here when a suspending transaction's context is present on a thread that is
        // not in that transaction, instead of running the query outside it.
        database.assertNotSuspendingTransaction();
        // false means the cursor is used as it is, not copied, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Throws IllegalArgumentException if the result lacks the column, rather than reading
            // index -1.
            final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ecj_e_id");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_title");
            final List<EventEventCategoryTitle> _result = new ArrayList<EventEventCategoryTitle>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventEventCategoryTitle _item_1;
                final long _tmpEventId;
                // The IN test keeps NULL link ids out, so getLong always reads a real id here.
                _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                final String _tmpCategoryTitle;
                _tmpCategoryTitle = _cursor.getString(_cursorIndexOfTitle);
                // This query never selects a color, so every link carries a null color.
                final Integer _tmpCategoryColor = null;
                _item_1 = new EventEventCategoryTitle(_tmpEventId, _tmpCategoryTitle, _tmpCategoryColor);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed before release() runs on the statement, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public Object delete(EventCategoryJoin join, kotlin.coroutines.Continuation continuation) {
        // Runs the deletion on Room's transaction dispatcher through DeleteCategoryJoinCallable,
        // which receives this DAO and the join.
        return CoroutinesRoom.execute(database, true, new DeleteCategoryJoinCallable(this, join), continuation);
    }

    /**
     * No ORDER BY, so items come in whatever order SQLite returns, and ec_order is read but not
     * used for sorting.
     */
    @Override
    public Object getEventCategories(long eventId, kotlin.coroutines.Continuation<? super List<EventCategoryItem>> continuation) {
        // Categories with no join row have a null ecj_e_id and fail the equality test, so only
        // linked, visible categories are returned.
        final String _sql =
                "SELECT * FROM event_categories LEFT JOIN event_category_join ON ec_id = ecj_ec_id WHERE ec_is_visible = 1 AND ecj_e_id = ?";
        // The statement is built and bound outside the callable. Its finally block runs release() on it
        // after a single call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, eventId);
        // false sends the read to Room's query dispatcher instead of the transaction one.
        return CoroutinesRoom.execute(database, false, new Callable<List<EventCategoryItem>>() {
            @Override
            public List<EventCategoryItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // SELECT * returns both tables' columns, and each ec_ column is found by name,
                    // so the join's extra columns are ignored.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_id");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_title");
                    final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_order");
                    final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_images");
                    final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_visible");
                    final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_updated_at");
                    final int _cursorIndexOfIsInFilter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_in_filter");
                    final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ec_color");
                    final List<EventCategoryItem> _result = new ArrayList<EventCategoryItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventCategoryItem _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final List<ApiImage> _tmpImages;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfImages);
                        // The images column holds JSON text that fromJson turns into the ApiImage
                        // list.
                        _tmpImages = imageConverter.fromJson(_tmp);
                        final boolean _tmpIsVisible;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                        // The WHERE clause keeps only ec_is_visible = 1, so this is always true
                        // here.
                        _tmpIsVisible = _tmp_1 != 0;
                        final hirondelle.date4j.DateTime _tmpUpdatedAt;
                        final long _tmp_2;
                        _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // The stored long goes back through dateConverter.toDateTime, the same
                        // converter class the tag DAO uses.
                        _tmpUpdatedAt = dateConverter.toDateTime(_tmp_2);
                        final boolean _tmpIsInFilter;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsInFilter);
                        // Same rule as visibility: any nonzero value means the category is in the
                        // filter.
                        _tmpIsInFilter = _tmp_3 != 0;
                        final Integer _tmpColor;
                        // Color is nullable: a null column stays null instead of reading as 0.
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        }
                        // Arguments follow EventCategoryItem's constructor order, and swapping the
                        // two booleans would still compile yet mix up visibility and filter state.
                        _item = new EventCategoryItem(_tmpId, _tmpTitle, _tmpOrder, _tmpImages, _tmpIsVisible, _tmpUpdatedAt, _tmpIsInFilter,
                                _tmpColor);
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
     * Yields an empty list for an event with no links.
     */
    @Override
    public Object getCategoryIdsForEvent(long eventId, kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        // Reads the join table alone, so hidden categories are included, unlike
        // getEventCategories.
        final String _sql = "SELECT ecj_ec_id FROM event_category_join WHERE ecj_e_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, eventId);
        return CoroutinesRoom.execute(database, false, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _item;
                        // Column 0 is the single selected column, ecj_ec_id. A null value is added
                        // to the list as null.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    // Ids come in SQLite's order, since there is no ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
