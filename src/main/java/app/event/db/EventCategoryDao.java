/*
 * Room data-access code for the event_categories table and its link table event_category_join. It
 * maps EventCategoryItem rows carrying a title, an order, a JSON image list, visibility, a filter
 * flag, a timestamp and an optional color. The constructor prepares insert, delete and update
 * adapters, which the EventCategory*Callable classes use through the public db and adapter fields
 * on Room's transaction executor. Two bulk updates set or clear ec_is_in_filter by id list, and
 * toggleSelectedFilterIds runs the base class's logic inside one Room transaction. Reads return
 * through coroutine continuations, except the categories of one event, which come as an RxJava
 * Flowable that re-queries whenever either table changes.
 */
package app.event.db;

import android.database.Cursor;
import androidx.room.RoomDatabaseKt;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import app.api.model.ApiImage;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.event.category.EventCategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class EventCategoryDao extends EventCategoriesStorageBase {
    /**
     * Turns the image list into the text stored in ec_images and parses it back. The two binders
     * and all three full-row readers depend on its output round-tripping.
     */
    public final ImageJson         imageConverter     = new ImageJson();
    /**
     * Converts updatedAt to the long stored in ec_updated_at and back again on every read.
     */
    public final DateConverter timestampConverter = new DateConverter();

    /**
     * Public so the callables and the filter updates share the same database and its transaction
     * state.
     */
    public final RoomDatabase db;

    public final EntityInsertionAdapter<EventCategoryItem> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<EventCategoryItem> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<EventCategoryItem> updateAdapter;

    public EventCategoryDao(final RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE replaces any row that collides on a unique constraint, so inserting a
        // category that already exists overwrites it.
        this.insertAdapter = new EntityInsertionAdapter<EventCategoryItem>(db) {
            @Override
            public String createQuery() {
                return
                        "INSERT OR REPLACE INTO `event_categories` (`ec_id`,`ec_title`,`ec_order`,`ec_images`,`ec_is_visible`,`ec_updated_at`,`ec_is_in_filter`,`ec_color`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final FrameworkSQLiteStatement stmt, final EventCategoryItem value) {
                // Bindings follow the column list: 1 id, 2 title, 3 order, 4 images JSON, 5
                // visible, 6 timestamp, 7 in-filter, 8 color. Title and color may be NULL, and
                // booleans are stored as 1 or 0, so true binds 1.
                stmt.mDelegate.bindLong(1, value.getItemId());
                if (value.getTitle() == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.getTitle());
                }
                stmt.mDelegate.bindLong(3, value.getOrder());
                // There is no NULL branch here, so images are always bound as the converter's
                // string.
                final String _tmp = imageConverter.toJson(value.getImages());
                stmt.mDelegate.bindString(4, _tmp);
                final int _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.mDelegate.bindLong(5, _tmp_1);
                final long _tmp_2;
                _tmp_2 = timestampConverter.toMillis(value.getUpdatedAt());
                stmt.mDelegate.bindLong(6, _tmp_2);
                final int _tmp_3 = value.isInFilter() ? 1 : 0;
                stmt.mDelegate.bindLong(7, _tmp_3);
                // Color is a nullable Integer: null maps to SQL NULL, and any other value is
                // widened to long for bindLong.
                if (value.getColor() == null) {
                    stmt.mDelegate.bindNull(8);
                } else {
                    stmt.mDelegate.bindLong(8, value.getColor());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventCategoryItem>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `event_categories` WHERE `ec_id` = ?";
            }

            @Override
            public void bind(final FrameworkSQLiteStatement stmt, final EventCategoryItem value) {
                // Only ec_id is bound, so delete ignores every other field of the item.
                stmt.mDelegate.bindLong(1, value.getItemId());
            }
        };
        // UPDATE OR REPLACE removes any other row that would collide on a unique constraint
        // instead of failing the update.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventCategoryItem>(db) {
            @Override
            public String createQuery() {
                return
                        "UPDATE OR REPLACE `event_categories` SET `ec_id` = ?,`ec_title` = ?,`ec_order` = ?,`ec_images` = ?,`ec_is_visible` = ?,`ec_updated_at` = ?,`ec_is_in_filter` = ?,`ec_color` = ? WHERE `ec_id` = ?";
            }

            @Override
            public void bind(final FrameworkSQLiteStatement stmt, final EventCategoryItem value) {
                stmt.mDelegate.bindLong(1, value.getItemId());
                if (value.getTitle() == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.getTitle());
                }
                stmt.mDelegate.bindLong(3, value.getOrder());
                final String _tmp = imageConverter.toJson(value.getImages());
                stmt.mDelegate.bindString(4, _tmp);
                final int _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.mDelegate.bindLong(5, _tmp_1);
                final long _tmp_2;
                _tmp_2 = timestampConverter.toMillis(value.getUpdatedAt());
                stmt.mDelegate.bindLong(6, _tmp_2);
                final int _tmp_3 = value.isInFilter() ? 1 : 0;
                stmt.mDelegate.bindLong(7, _tmp_3);
                if (value.getColor() == null) {
                    stmt.mDelegate.bindNull(8);
                } else {
                    stmt.mDelegate.bindLong(8, value.getColor());
                }
                // The ninth parameter is the WHERE ec_id, and parameter 1 sets ec_id to the same
                // value, so an update keeps the row's id. Example: category 12 binds 12 at both
                // positions 1 and 9.
                stmt.mDelegate.bindLong(9, value.getItemId());
            }
        };
    }

    /**
     * Runs EventCategoryInsertCallable on the transaction executor, and the continuation receives
     * the row id.
     */
    @Override
    public Object insert(final EventCategoryItem category,
                                 final Continuation continuation) {
        return CoroutinesRoom.execute(db, true, new EventCategoryInsertCallable(this, (EventCategoryItem) category), continuation);
    }

    /**
     * The continuation receives the number of changed rows, which is 0 when no category has the
     * item's id.
     */
    @Override
    public Object update(final EventCategoryItem category,
                                 final Continuation continuation) {
        return CoroutinesRoom.execute(db, true, new EventCategoryUpdateCallable(this, (EventCategoryItem) category), continuation);
    }

    /**
     * The continuation receives the number of deleted rows, matched by ec_id alone.
     */
    @Override
    public Object delete(final EventCategoryItem category,
                                 final Continuation continuation) {
        return CoroutinesRoom.execute(db, true, new EventCategoryDeleteCallable(this, (EventCategoryItem) category), continuation);
    }

    /**
     * The work itself is the base implementation, run inside withTransaction with the ids and the
     * continuation that the transaction hands in.
     */
    @Override
    public Object toggleSelectedFilterIds(final List<Long> ids, Continuation<? super Unit> cont) {
        // Room's withTransaction commits only if the block completes. If the block throws, the
        // writes made through db inside it are rolled back and the exception reaches the caller.
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> o) {
                // The qualified super reaches the EventCategoriesStorageBase implementation.
                // Inside the anonymous Function1, calling this method by name would re-enter this
                // override and loop.
                return EventCategoryDao.super.toggleSelectedFilterIds(ids, o);
            }
        }, cont);
    }

    /**
     * Clears the filter flag on every category whose id is not in ids, and leaves the listed
     * categories untouched rather than setting them. Example: ids [3, 7] builds "... WHERE ec_id
     * NOT IN (?,?)", binds 3 and 7, and sets ec_is_in_filter to 0 on all other rows.
     */
    @Override
    public Object deselectFilterIds(final List<Long> ids, final Continuation<? super Unit> cont) {
        // Passing true runs the callable on Room's transaction executor, while the callable still
        // begins and ends its own transaction.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder
                        .append("UPDATE event_categories SET ec_is_in_filter = 0 WHERE ec_id NOT IN (");
                final int _inputSize = ids.size();
                // Appends one comma-separated ? per id, so the number of placeholders equals the
                // number of bindings the loop below makes.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                // The statement is compiled and bound before beginTransaction(), so a compile or bind failure
                // happens outside the try block.
                FrameworkSQLiteStatement _stmt = (FrameworkSQLiteStatement) db.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null element is bound as SQL NULL at its own position, so later positions
                    // stay aligned with the placeholders.
                    if (_item == null) {
                        _stmt.mDelegate.bindNull(_argIndex);
                    } else {
                        _stmt.mDelegate.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // setTransactionSuccessful() runs only after the update executes without throwing; endTransaction() runs on every
                // exit.
                db.beginTransaction();
                try {
                    // The changed-row count that executeUpdateDelete returns is discarded, and the
                    // continuation gets Unit.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, cont);
    }

    /**
     * Sets the filter flag on each category whose id is in ids. Unlike deselectFilterIds, it
     * leaves all other rows unchanged. Example: ids [5] builds "... WHERE ec_id IN (?)" and marks
     * only category 5.
     */
    @Override
    public Object selectFilterIds(final List<Long> ids, final Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder
                        .append("UPDATE event_categories SET ec_is_in_filter = 1 WHERE ec_id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                FrameworkSQLiteStatement _stmt = (FrameworkSQLiteStatement) db.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    if (_item == null) {
                        _stmt.mDelegate.bindNull(_argIndex);
                    } else {
                        _stmt.mDelegate.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The new flags are committed only if executeUpdateDelete returns. Otherwise
                // endTransaction in finally ends the transaction without success, so nothing is
                // kept.
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, cont);
    }

    /**
     * Returns each visible category that has at least one link row with a non-null ecj_e_id,
     * ordered by ec_order ascending. The join repeats a category once per link, and DISTINCT
     * collapses those repeats because only event_categories columns are selected. Example: a
     * category linked to events 1 and 2 gives two joined rows and one result.
     */
    @Override
    public Object getAllCategories(Continuation<? super List<EventCategoryItem>> cont) {
        final String _sql =
                "SELECT DISTINCT ec_id, ec_title, ec_is_visible, ec_is_in_filter, "
                        + "ec_images, ec_order, ec_updated_at, ec_color FROM event_categories JOIN event_category_join"
                        + " ON ec_id = ecj_ec_id WHERE ec_is_visible = 1 AND ecj_e_id IS NOT NULL "
                        + "ORDER BY ec_order ASC";
        // The query has no arguments, so the pooled query is acquired with 0 bindings.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing false runs the query on the query executor with no transaction.
        return CoroutinesRoom.execute(db, false, new Callable<List<EventCategoryItem>>() {
            @Override
            public List<EventCategoryItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ec_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ec_title");
                    final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_visible");
                    final int _cursorIndexOfIsInFilter =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_in_filter");
                    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "ec_images");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "ec_order");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ec_updated_at");
                    final List<EventCategoryItem> _result =
                            new ArrayList<EventCategoryItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventCategoryItem _item;
                        final long _tmpItemId;
                        _tmpItemId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final boolean _tmpIsVisible;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
                        // Booleans come back from integer columns, and any non-zero value means
                        // true.
                        _tmpIsVisible = _tmp != 0;
                        final boolean _tmpIsInFilter;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInFilter);
                        _tmpIsInFilter = _tmp_1 != 0;
                        final List<ApiImage> _tmpImages;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfImages);
                        // Each row's stored JSON text is parsed back into image objects.
                        _tmpImages = imageConverter.fromJson(_tmp_2);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final hirondelle.date4j.DateTime _tmpUpdatedAt;
                        final long _tmp_3;
                        _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _tmpUpdatedAt = timestampConverter.toDateTime(_tmp_3);
                        // The color index is looked up on each row through the cursor itself, and
                        // it yields the same index every time. A NULL color stays null instead of
                        // becoming 0.
                        final int _colorIndex = _cursor.getColumnIndexOrThrow("ec_color");
                        final Integer _tmpColor = _cursor.isNull(_colorIndex) ? null : _cursor.getInt(_colorIndex);
                        _item = new EventCategoryItem(_tmpItemId, _tmpTitle, _tmpOrder,
                                _tmpImages,
                                _tmpIsVisible, _tmpUpdatedAt, _tmpIsInFilter, _tmpColor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, cont);
    }

    /**
     * Emits the visible categories linked to eventId, ordered by ec_order. It emits again whenever
     * event_categories or event_category_join changes, because those are the tables passed to
     * createFlowable.
     */
    @Override
    public io.reactivex.Flowable<List<EventCategoryItem>> observeCategoriesOfEvent(final long eventId) {
        // SELECT * over the join returns columns from both tables, but the reader looks up only
        // ec_ columns by name, so the link-table columns are ignored. There is no DISTINCT here,
        // so two link rows for the same event and category would list the category twice.
        final String _sql = "SELECT * FROM event_categories JOIN event_category_join ON ec_id = "
                + "ecj_ec_id WHERE ecj_e_id = ? AND ec_is_visible = 1 ORDER BY ec_order ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // eventId is bound once here, and every re-run of the callable reuses that binding.
        _statement.bindLong(_argIndex, eventId);
        return RxRoom.createFlowable(db, false,
                new String[] {"event_categories", "event_category_join"},
                new Callable<List<EventCategoryItem>>() {
                    @Override
                    public List<EventCategoryItem> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            final int _cursorIndexOfItemId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_id");
                            final int _cursorIndexOfTitle =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_title");
                            final int _cursorIndexOfOrder =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_order");
                            final int _cursorIndexOfImages =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_images");
                            final int _cursorIndexOfIsVisible =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_visible");
                            final int _cursorIndexOfUpdatedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_updated_at");
                            final int _cursorIndexOfIsInFilter =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_in_filter");
                            final int _cursorIndexOfColor =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_color");
                            final List<EventCategoryItem> _result =
                                    new ArrayList<EventCategoryItem>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final EventCategoryItem _item;
                                final long _tmpItemId;
                                _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                                final List<ApiImage> _tmpImages;
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfImages);
                                _tmpImages = imageConverter.fromJson(_tmp);
                                final boolean _tmpIsVisible;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                                _tmpIsVisible = _tmp_1 != 0;
                                final hirondelle.date4j.DateTime _tmpUpdatedAt;
                                final long _tmp_2;
                                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                                _tmpUpdatedAt = timestampConverter.toDateTime(_tmp_2);
                                final boolean _tmpIsInFilter;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInFilter);
                                _tmpIsInFilter = _tmp_3 != 0;
                                final Integer _tmpColor;
                                if (_cursor.isNull(_cursorIndexOfColor)) {
                                    _tmpColor = null;
                                } else {
                                    _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                                }
                                _item = new EventCategoryItem(_tmpItemId, _tmpTitle, _tmpOrder,
                                        _tmpImages,
                                        _tmpIsVisible, _tmpUpdatedAt, _tmpIsInFilter, _tmpColor);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Only the cursor is closed on each run, and the statement stays bound
                            // for the next table change.
                            _cursor.close();
                        }
                    }

                    // The query is re-run on every table change, so it is only released
                    // once the callable itself is collected.
                    @Override
                    public void finalize() {
                        _statement.release();
                    }
                });
    }

    /**
     * Delivers the category with the given id regardless of visibility or links, or null when none
     * exists.
     */
    @Override
    public Object getCategoryById(final long categoryId,
                                  final Continuation<? super EventCategoryItem> continuation) {
        final String _sql = "SELECT * FROM event_categories WHERE ec_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        final Callable<EventCategoryItem> _callable =
                new Callable<EventCategoryItem>() {
                    @Override
                    public EventCategoryItem call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            final int _cursorIndexOfItemId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_id");
                            final int _cursorIndexOfTitle =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_title");
                            final int _cursorIndexOfOrder =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_order");
                            final int _cursorIndexOfImages =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_images");
                            final int _cursorIndexOfIsVisible =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_visible");
                            final int _cursorIndexOfUpdatedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_updated_at");
                            final int _cursorIndexOfIsInFilter =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_is_in_filter");
                            final int _cursorIndexOfColor =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "ec_color");
                            final EventCategoryItem _result;
                            // When moveToFirst returns false there is no row, and null is
                            // delivered instead of an exception.
                            if (_cursor.moveToFirst()) {
                                final long _tmpItemId;
                                _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                                final List<ApiImage> _tmpImages;
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfImages);
                                _tmpImages = imageConverter.fromJson(_tmp);
                                final boolean _tmpIsVisible;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                                _tmpIsVisible = _tmp_1 != 0;
                                final hirondelle.date4j.DateTime _tmpUpdatedAt;
                                final long _tmp_2;
                                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                                _tmpUpdatedAt = timestampConverter.toDateTime(_tmp_2);
                                final boolean _tmpIsInFilter;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInFilter);
                                _tmpIsInFilter = _tmp_3 != 0;
                                final Integer _tmpColor;
                                if (_cursor.isNull(_cursorIndexOfColor)) {
                                    _tmpColor = null;
                                } else {
                                    _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                                }
                                _result = new EventCategoryItem(_tmpItemId, _tmpTitle, _tmpOrder,
                                        _tmpImages,
                                        _tmpIsVisible, _tmpUpdatedAt, _tmpIsInFilter, _tmpColor);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                };
        return CoroutinesRoom.execute(db, false, _callable, continuation);
    }

    /**
     * Returns the ids of all categories, including hidden and unlinked ones, in the order SQLite
     * returns them.
     */
    @Override
    public Object getAllCategoryIds(Continuation<? super List<Long>> cont) {
        final String _sql = "SELECT ec_id FROM event_categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(db, false, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);

                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _item;
                        // The query selects only ec_id, so the value is read from column 0 by
                        // position, and a NULL id would become a null list entry.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, cont);
    }
}
