/*
 * Implements the tag storage on Room. Three prepared-statement adapters hold the insert, delete
 * and update SQL with their bindings, and each suspending method hands a Callable to
 * CoroutinesRoom.execute, which returns either the result or the suspension marker to the Kotlin
 * caller. Reads acquire a pooled query, bind it before the callable runs, and release it in the
 * callable's finally block after the cursor is closed. Timestamps cross the table as longs through
 * one DateConverter.
 */
package app.dao.eventtag;

import android.database.Cursor;

import app.articles.converter.DateConverter;
import app.event.tag.EventTagItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import hirondelle.date4j.DateTime;
import kotlin.coroutines.Continuation;

/**
 * Data access for the event_tags table. Writes go through the Insert, Update and Delete callables,
 * and reads map columns by name.
 */
public final class EventTagDao_Impl extends EventTagDaoBase
{
	public final RoomDatabase database;
	/**
	 * Room adapters compile their createQuery SQL and call bind for each item before executing it.
	 */
	public final EntityInsertionAdapter<EventTagItem> insertAdapter;
	public final EntityDeletionOrUpdateAdapter<EventTagItem> deleteAdapter;
	public final EntityDeletionOrUpdateAdapter<EventTagItem> updateAdapter;
	/**
	 * et_updated_at holds what toMillis gives, and getEventTag reads it back with toDateTime, so both
	 * directions share this one converter.
	 */
	public final DateConverter timeConverter = new DateConverter();
	
	/**
	 * Only builds the adapters, so no SQL runs until an adapter or a query is used.
	 */
	public EventTagDao_Impl(RoomDatabase database)
	{
		this.database = database;
		this.insertAdapter = new EntityInsertionAdapter<EventTagItem>(database)
		{
			@Override
			public String createQuery()
			{
				// OR REPLACE overwrites a row whose et_id already exists instead of failing, so an
				// insert also works as an upsert.
				return "INSERT OR REPLACE INTO `event_tags` (`et_id`,`et_title`,`et_is_visible`,`et_updated_at`) VALUES (?,?,?,?)";
			}
			@Override
			public void bind(FrameworkSQLiteStatement statement, EventTagItem value)
			{
				// Bind positions 1 to 4 follow the column list in the SQL, so keep both in the
				// same order.
				statement.mDelegate.bindLong(1, value.itemId);
				if (value.title == null)
					statement.mDelegate.bindNull(2);
				else
					statement.mDelegate.bindString(2, value.title);
				// Stored as 1 or 0, and getEventTag reads any nonzero value as true.
				statement.mDelegate.bindLong(3, value.isVisible ? 1 : 0);
				// A DateTime becomes a long through toMillis, and the update adapter binds it the
				// same way, so both writes store one format.
				statement.mDelegate.bindLong(4, timeConverter.toMillis(value.updatedAt));
			}
		};
		this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventTagItem>(database)
		{
			@Override
			public String createQuery()
			{
				// Only et_id is matched, so the other fields of the item play no part in the
				// delete.
				return "DELETE FROM `event_tags` WHERE `et_id` = ?";
			}
			@Override
			public void bind(FrameworkSQLiteStatement statement,EventTagItem value)
			{
				statement.mDelegate.bindLong(1, value.itemId);
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventTagItem>(database)
		{
			@Override
			public String createQuery()
			{
				// OR REPLACE lets SQLite resolve a constraint conflict raised by this update by
				// deleting the conflicting row instead of aborting. An item whose id has no row
				// changes nothing and is not inserted.
				return "UPDATE OR REPLACE `event_tags` SET `et_id` = ?,`et_title` = ?,`et_is_visible` = ?,`et_updated_at` = ? WHERE `et_id` = ?";
			}
			@Override
			public void bind(FrameworkSQLiteStatement statement, EventTagItem value)
			{
				statement.mDelegate.bindLong(1, value.itemId);
				if (value.title == null)
					statement.mDelegate.bindNull(2);
				else
					statement.mDelegate.bindString(2, value.title);
				statement.mDelegate.bindLong(3, value.isVisible ? 1 : 0);
				statement.mDelegate.bindLong(4, timeConverter.toMillis(value.updatedAt));
				// Position 5 is the WHERE key, bound to the same itemId as position 1, so an
				// update never moves a row to another id.
				statement.mDelegate.bindLong(5, value.itemId);
			}
		};
	}
	
	/**
	 * Returns what CoroutinesRoom.execute returns: the callable's result when it completes at
	 * once, or the suspension marker, with the result later passed to continuation. true sends the
	 * write to Room's transaction dispatcher, and update and delete take the same path.
	 */
	@Override
	public Object insert(EventTagItem item, Continuation continuation)
	{
		// Any item that is not an EventTagItem fails here with ClassCastException.
		final EventTagItem entityTagItem = (EventTagItem)item;
		return CoroutinesRoom.execute(database, true, new InsertEventTagCallable(this, entityTagItem), continuation);
	}
	
	@Override
	public Object update(EventTagItem item, Continuation continuation)
	{
		final EventTagItem entityTagItem = (EventTagItem)item;
		return CoroutinesRoom.execute(database, true, new UpdateEventTagCallable(this, entityTagItem), continuation);
	}
	
	/**
	 * Yields null when no row has this id.
	 */
	@Override
	public Object getEventTag(long id, Continuation<? super EventTagItem> continuation)
	{
		// Acquired and bound before execute, and the callable releases it, so it goes back to
		// Room's pool after one run.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event_tags WHERE et_id = ?", 1);
		query.bindLong(1, id);
		// false sends this read to Room's query dispatcher.
		return CoroutinesRoom.execute(database, false, new Callable<EventTagItem>()
		{
			@Override
			public EventTagItem call()
			{
				EventTagItem result = null;
				final Cursor c = DBUtil.query(database, query, false, null);
				try
				{
					// Lookup by name keeps the mapping independent of the column order of SELECT
					// *.
					final int getId = CursorUtil.getColumnIndexOrThrow(c, "et_id");
					final int getTitle = CursorUtil.getColumnIndexOrThrow(c, "et_title");
					final int getIsVisible = CursorUtil.getColumnIndexOrThrow(c, "et_is_visible");
					final int getUpdatedAt = CursorUtil.getColumnIndexOrThrow(c, "et_updated_at");
					// Only the first row is read.
					if (c.moveToFirst())
					{
						final long tmpItemId = c.getLong(getId);
						final String tmpTitle = c.getString(getTitle);
						final boolean tmpIsVisible = (c.getInt(getIsVisible) != 0);
						// et_updated_at is read as a long and turned back into a DateTime, the
						// reverse of the adapters' toMillis.
						final DateTime tmpUpdatedAt = timeConverter.toDateTime(c.getLong(getUpdatedAt));
						result = new EventTagItem(tmpItemId, tmpTitle, tmpIsVisible, tmpUpdatedAt);
					}
				}
				finally
				{
					// Runs on success and on any exception from the cursor reads, so the query is
					// released exactly once either way.
					c.close();
					query.release();
				}
				// Returned after the cursor is closed, and the built item holds only values copied
				// out of it.
				return result;
			}
		}, continuation);
	}
	
	@Override
	public Object delete(EventTagItem item, Continuation continuation)
	{
		final EventTagItem entityTagItem = (EventTagItem)item;
		return CoroutinesRoom.execute(database, true, new DeleteEventTagCallable(this, entityTagItem), continuation);
	}
	
	/**
	 * There is no ORDER BY, so ids come in whatever order SQLite returns them, and an empty table
	 * gives an empty list.
	 */
	@Override
	public Object getAllEventTagIds(Continuation<? super List<Long>> continuation)
	{
		// No parameters, so the query is acquired with a count of 0 and nothing is bound.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT et_id FROM event_tags", 0);
		return CoroutinesRoom.execute(database, false, new Callable<List<Long>>()
		{
			@Override
			public List<Long> call()
			{
				final Cursor c = DBUtil.query(database, query, false, null);
				try
				{
					// Sized from getCount, so the list never grows while rows are added.
					final List<Long> result = new ArrayList<Long>(c.getCount());
					while (c.moveToNext())
					{
						final Long item;
						// A NULL id stays null in the list rather than being read as a number.
						if (c.isNull(0))
							item = null;
						else
							item = c.getLong(0);
						result.add(item);
					}
					return result;
				} finally
				{
					c.close();
					query.release();
				}
			}
		}, continuation);
	}

}
