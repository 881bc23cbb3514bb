/*
 * Implements join-row storage on a Room database. Two statement adapters, built once in the
 * constructor, hold the insert and delete SQL and bind the event id first and the tag id second.
 * Every operation is passed to CoroutinesRoom.execute, with writes flagged true and the tag-id
 * read flagged false. saveAll wraps the whole list in one transaction, and delete passes the join
 * and this DAO to DeleteEventTagJoinCallable. getTagIdsOfEvent binds its argument before
 * scheduling a cursor read that releases the query when it finishes.
 */
package app.dao.eventtagjoin;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.event.tag.EventTagJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

/**
 * Room access for the event_tags_join table. Each row pairs an event id (etj_e_id) with a tag id
 * (etj_et_id).
 */
public final class EventTagJoinDao_Impl extends EventTagJoinDaoBase {
    /**
     * Every operation below passes this database to CoroutinesRoom.execute, and the callables read
     * and write through it.
     */
    public final RoomDatabase database;
    /**
     * saveAll inserts through this adapter. A join with eventId 5 and tagId 9 binds parameters (5,
     * 9) and writes that pair.
     */
    public final EntityInsertionAdapter<EventTagJoin> insertAdapter;
    /**
     * Removes a row by matching both ids. Its bind mirrors the insert adapter's order, so the same
     * join produces the same two parameters.
     */
    public final EntityDeletionOrUpdateAdapter<EventTagJoin> deleteAdapter;

    public EventTagJoinDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<EventTagJoin>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a pair that already exists instead of failing, so saving
                // the same or overlapping joins again is tolerated.
                return "INSERT OR REPLACE INTO `event_tags_join` (`etj_e_id`,`etj_et_id`) VALUES (?,?)";
            }

            // The parameter positions follow the column list, etj_e_id first and etj_et_id second.
            // Swapping the two bind calls would store the tag id as the event id.
            @Override
            public void bind(FrameworkSQLiteStatement stmt, EventTagJoin entity) {
                long eventId = entity.eventId;
                stmt.mDelegate.bindLong(1, eventId);
                long tagId = entity.tagId;
                stmt.mDelegate.bindLong(2, tagId);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventTagJoin>(database) {
            @Override
            public String createQuery() {
                // Both columns must match, so only this exact pair is removed and the event's
                // other tags stay.
                return "DELETE FROM `event_tags_join` WHERE `etj_e_id` = ? AND `etj_et_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, EventTagJoin entity) {
                long eventId = entity.eventId;
                stmt.mDelegate.bindLong(1, eventId);
                long tagId = entity.tagId;
                stmt.mDelegate.bindLong(2, tagId);
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object delete(EventTagJoin join, Continuation<? super Integer> continuation) {
        // The true flag makes Room run the callable as a write inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new DeleteEventTagJoinCallable(this, join), continuation);
    }

    /**
     * An empty list still opens and commits a transaction but inserts nothing.
     */
    @Override
    public Object saveAll(final List<? extends EventTagJoin> joins, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The whole list goes through one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. setTransactionSuccessful() is reached only if the
                // adapter takes every join without throwing, and endTransaction() always runs.
                database.beginTransaction();
                try {
                    insertAdapter.insert(joins);
                    database.setTransactionSuccessful();
                    Unit result = Unit.INSTANCE;
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTagIdsOfEvent(final long eventId, Continuation<? super List<Long>> continuation) {
        // With stored rows (5, 9), (5, 12) and (6, 9), eventId 5 yields [9, 12]. There is no ORDER
        // BY, so the order is whatever SQLite returns.
        final String sql = "SELECT etj_et_id FROM event_tags_join WHERE etj_e_id = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        // The argument is bound here, before execute, so the query is complete when the callable
        // runs later.
        query.bindLong(1, eventId);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                final RoomDatabase db = database;
                final RoomSQLiteQuery roomQuery = query;
                // The false and null arguments mean the cursor is not copied and no cancellation
                // signal is passed.
                final Cursor cursor = DBUtil.query(db, roomQuery, false, null);
                try {
                    // The capacity comes from the row count. An event with no joins gives an empty
                    // list, never null.
                    List<Long> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL column becomes a null element, not 0.
                        final Long tagId = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        list.add(tagId);
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Runs after the cursor is closed, whether reading succeeded or threw.
                    query.release();
                }
            }
        }, continuation);
    }
}
