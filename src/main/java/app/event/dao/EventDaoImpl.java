/*
 * Stores and reads events in SQLite through Room. Each row becomes an EventItem, and the list
 * queries that join places and place_categories return EventWithPlaceImages, which carries the
 * event together with its place's title, images, event window and category title. Writes go
 * through adapters and shared statements that the constructor builds once. Reads take a pooled
 * query and bind its arguments, then run it once as a suspend call, re-run it on every change to
 * the joined tables through an Rx Flowable, or serve it page by page through a paging factory.
 * Dates cross the database boundary as long millis through the single dateConverter, and image
 * lists cross as strings through listConverter, so the bind side and the read side must use the
 * same pair. Every query returning EventWithPlaceImages hides invisible events, places and
 * categories, and it orders timed events before whole-day ones, each group by start time.
 */
package app.event.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.event.EventItem;
import app.event.EventWithPlaceImages;

/**
 * Implements the ScheduleDaoBase operations against a RoomDatabase. The write helpers are created
 * in the constructor and kept in final fields. Every read method builds its own SQL and pooled
 * query on each call. Because the converters are instance fields shared by all methods, one DAO
 * instance may serve many concurrent queries. The cursor-mapping code in each read method must
 * stay in step with the column list in the insert and update SQL.
 */
@SuppressWarnings("unchecked")
public final class EventDaoImpl extends ScheduleDaoBase {
	/**
	 * The database that every adapter, shared statement, pooled query, Flowable and paging factory
	 * in this class runs against. CoroutinesRoom and RxRoom also take it to pick their executors
	 * and to watch tables for changes.
	 */
	public final RoomDatabase database;

	/**
	 * Turns the DateTime values of events and places into the long millis stored in the time
	 * columns, and back again. The range filters in the SQL compare these stored numbers with
	 * parameters converted by this same instance.
	 */
	public final DateConverter dateConverter = new DateConverter();

	/**
	 * Turns image lists into the string stored in e_images and p_images and back again. toJson
	 * writes and fromJson reads, so their formats must agree.
	 */
	public final ImageJson listConverter = new ImageJson();

	/**
	 * Writes a whole EventItem with INSERT OR REPLACE. saveAll uses it directly for batches, and
	 * the constructor's adapters share its column order.
	 */
	public final EntityInsertionAdapter<EventItem> insertAdapter;

	/**
	 * Rewrites every column of an existing row, matched by e_id, from an EventItem.
	 */
	public final EntityDeletionOrUpdateAdapter<EventItem> updateAdapter;

	/**
	 * Deletes the row whose e_id matches the item's id.
	 */
	public final EntityDeletionOrUpdateAdapter<EventItem> deleteAdapter;

	/**
	 * A compiled statement that changes only e_custom_note. It is reused across calls to
	 * updateCustomNote.
	 */
	public final SharedSQLiteStatement updateCustomNoteStatement;

	/**
	 * A compiled statement that changes only e_is_favorite. It is reused across calls to
	 * updateFavorite.
	 */
	public final SharedSQLiteStatement updateFavoriteStatement;

	/**
	 * Builds the three entity adapters and the two shared statements against __db. Each one only
	 * prepares SQL text and binding rules here, and nothing runs against the database until a
	 * method uses it. The bind methods read the converter fields. Those fields are initialised in
	 * their declarations, which run before this body, so they are ready when any adapter binds.
	 */
	public EventDaoImpl(RoomDatabase __db) {
		this.database = __db;
		this.insertAdapter = new EntityInsertionAdapter<EventItem>(__db) {
			@Override
			public String createQuery() {
				// With INSERT OR REPLACE, an item whose e_id already exists deletes the old row
				// and writes a new one. Every column then comes from the item, e_is_favorite and
				// e_custom_note included. So a row marked favorite through updateFavorite becomes
				// unmarked if it is re-inserted from an item whose isFavorite is false. The twenty
				// placeholders are filled by position in bind below.
				return "INSERT OR REPLACE INTO `events` (`e_id`,`e_title`,`e_description`,`e_start_at`,`e_end_at`,`e_place_id`,`e_images`,`e_is_visible`,`e_updated_at`,`e_approve_state`,`e_organization_id`,`e_is_favorite`,`e_custom_note`,`e_is_whole_day`,`e_featured_level`,`e_place_location`,`e_youtube_url`,`e_embed_url`,`e_pdf_url`,`e_files_urls`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(FrameworkSQLiteStatement statement, EventItem value) {
				// Parameter indexes start at 1 and follow the column list in createQuery, from
				// e_id at 1 to e_files_urls at 20. A new column has to be added to the SQL and to
				// this binding at the same position, and it must also be read by every cursor
				// mapper in this class.
				statement.bindLong(1, value.id);
				// Nullable text fields bind SQL NULL instead of a string, so getString returns
				// null for them on read. Columns 3, 13 and 16 to 20 follow the same pattern.
				if (value.title == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.title);
				}
				if (value.description == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.description);
				}
				// Start, end and update times are stored as the long that toMillis returns. The
				// range queries compare these columns with parameters converted the same way, so
				// changing the converter's unit changes the meaning of every stored value and
				// every comparison.
				final long _tmp = dateConverter.toMillis(value.startAt);
				statement.bindLong(4, _tmp);
				final long _tmp_1 = dateConverter.toMillis(value.endAt);
				statement.bindLong(5, _tmp_1);
				statement.bindLong(6, value.placeId);
				// e_images is bound with bindString and has no null branch, unlike the text
				// columns. toJson must return a non-null string for any images value the item
				// holds.
				final String _tmp_2 = listConverter.toJson(value.images);
				statement.bindString(7, _tmp_2);
				// Booleans are stored as 1 or 0. The readers treat any non-zero value as true, and
				// the SQL filters test for = 1, so only these two values keep both sides in
				// agreement.
				final int _tmp_3 = value.isVisible ? 1 : 0;
				statement.bindLong(8, _tmp_3);
				final long _tmp_4 = dateConverter.toMillis(value.updatedAt);
				statement.bindLong(9, _tmp_4);
				// approveState, organizationId and featuredLevel are bound as longs but read back
				// with getInt. They therefore round-trip unchanged only within int range.
				statement.bindLong(10, value.approveState);
				statement.bindLong(11, value.organizationId);
				final int _tmp_5 = value.isFavorite ? 1 : 0;
				statement.bindLong(12, _tmp_5);
				if (value.customNote == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, value.customNote);
				}
				final int _tmp_6 = value.isWholeDay ? 1 : 0;
				statement.bindLong(14, _tmp_6);
				statement.bindLong(15, value.featuredLevel);
				if (value.placeLocation == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, value.placeLocation);
				}
				if (value.youtubeUrl == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, value.youtubeUrl);
				}
				if (value.embedUrl == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, value.embedUrl);
				}
				if (value.pdfUrl == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, value.pdfUrl);
				}
				if (value.filesUrls == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, value.filesUrls);
				}
			}
		};
		// Rewrites all twenty columns of the row whose e_id equals the item's id. The id is bound
		// both as the new e_id and as the WHERE key, so this adapter never changes a row's key.
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventItem>(__db) {
			@Override
			public String createQuery() {
				// UPDATE OR REPLACE settles a uniqueness conflict by deleting the other
				// conflicting row instead of failing. If no row has the item's id, nothing is
				// written, whereas the insert adapter would add the row.
				return "UPDATE OR REPLACE `events` SET `e_id` = ?,`e_title` = ?,`e_description` = ?,`e_start_at` = ?,`e_end_at` = ?,`e_place_id` = ?,`e_images` = ?,`e_is_visible` = ?,`e_updated_at` = ?,`e_approve_state` = ?,`e_organization_id` = ?,`e_is_favorite` = ?,`e_custom_note` = ?,`e_is_whole_day` = ?,`e_featured_level` = ?,`e_place_location` = ?,`e_youtube_url` = ?,`e_embed_url` = ?,`e_pdf_url` = ?,`e_files_urls` = ? WHERE `e_id` = ?";
			}

			@Override
			public void bind(FrameworkSQLiteStatement statement, EventItem value) {
				// Positions 1 to 20 follow the SET list in the same order as the insert binding.
				// The two bind methods have to be edited together, or a column would receive
				// another field's value.
				statement.bindLong(1, value.id);
				if (value.title == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.title);
				}
				if (value.description == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.description);
				}
				final long _tmp = dateConverter.toMillis(value.startAt);
				statement.bindLong(4, _tmp);
				final long _tmp_1 = dateConverter.toMillis(value.endAt);
				statement.bindLong(5, _tmp_1);
				statement.bindLong(6, value.placeId);
				final String _tmp_2 = listConverter.toJson(value.images);
				statement.bindString(7, _tmp_2);
				final int _tmp_3 = value.isVisible ? 1 : 0;
				statement.bindLong(8, _tmp_3);
				final long _tmp_4 = dateConverter.toMillis(value.updatedAt);
				statement.bindLong(9, _tmp_4);
				statement.bindLong(10, value.approveState);
				statement.bindLong(11, value.organizationId);
				final int _tmp_5 = value.isFavorite ? 1 : 0;
				statement.bindLong(12, _tmp_5);
				if (value.customNote == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, value.customNote);
				}
				final int _tmp_6 = value.isWholeDay ? 1 : 0;
				statement.bindLong(14, _tmp_6);
				statement.bindLong(15, value.featuredLevel);
				if (value.placeLocation == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, value.placeLocation);
				}
				if (value.youtubeUrl == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, value.youtubeUrl);
				}
				if (value.embedUrl == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, value.embedUrl);
				}
				if (value.pdfUrl == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, value.pdfUrl);
				}
				if (value.filesUrls == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, value.filesUrls);
				}
				// Parameter 21 is the key in WHERE e_id = ?. For example, an item with id 42 binds
				// 42 at position 1 and again at 21, so row 42 is updated in place.
				statement.bindLong(21, value.id);
			}
		};
		// Deletes by primary key only. The other fields of the item passed in play no part in
		// which row goes.
		this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventItem>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `events` WHERE `e_id` = ?";
			}

			@Override
			public void bind(FrameworkSQLiteStatement statement, EventItem value) {
				// Only e_id is bound, so an item with just its id set is enough to delete the row.
				// An id with no row deletes nothing.
				statement.bindLong(1, value.id);
			}
		};
		// SharedSQLiteStatement keeps one compiled statement. acquire hands it out and release
		// returns it, and while one call holds it, another acquire gets a freshly compiled
		// statement, so bound values are never shared between calls.
		this.updateCustomNoteStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder _sql = new StringBuilder();
				// Placeholder 1 is the note and placeholder 2 is the event id. updateCustomNote
				// binds them in that order.
				_sql.append("UPDATE events SET e_custom_note = ? WHERE e_id = ?");
				return _sql.toString();
			}
		};
		// Works the same way as the note statement, but for the favorite flag only. updateFavorite
		// binds 1 or 0 at placeholder 1 and the event id at placeholder 2.
		this.updateFavoriteStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder _sql = new StringBuilder();
				// Only e_is_favorite changes, so the event's other columns, e_custom_note
				// included, keep their values.
				_sql.append("UPDATE events SET e_is_favorite = ? WHERE e_id = ?");
				return _sql.toString();
			}
		};
	}

	/**
	 * Passes the item to an InsertEventCallable along with this DAO. The true flag marks the work
	 * as a write, so CoroutinesRoom runs it on Room's transaction dispatcher. The Object returned
	 * follows the suspend-function convention: it is either the result or the suspension marker.
	 */
	@Override
	public Object insert(EventItem event, Continuation continuation) {
		return CoroutinesRoom.execute(database, true, new InsertEventCallable(this, event), continuation);
	}

	/**
	 * Same dispatch as insert, but the work goes to an UpdateEventCallable built around this DAO
	 * and the item.
	 */
	@Override
	public Object update(EventItem event, Continuation continuation) {
		return CoroutinesRoom.execute(database, true, new UpdateEventCallable(this, event), continuation);
	}

	/**
	 * Same dispatch again, with a DeleteEventCallable.
	 */
	@Override
	public Object delete(EventItem event, Continuation continuation) {
		return CoroutinesRoom.execute(database, true, new DeleteEventCallable(this, event), continuation);
	}

	/**
	 * Inserts the whole list in one transaction through the same adapter as insert.
	 */
	@Override
	public Object saveAll(final List<? extends EventItem> items,
			final Continuation<? super Unit> continuation) {
		// All items go into one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls the whole batch back, so it is saved entirely or not at
		// all. An empty list commits a transaction that writes nothing. Two items with the same
		// e_id leave the later one, because each insert replaces the row before it.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// Opening the transaction here, rather than per row, means SQLite commits once for
				// the whole list.
				database.beginTransaction();
				try {
					insertAdapter.insert(items);
					// This must run after the last insert and before endTransaction. Without it,
					// endTransaction discards the batch even though no exception was thrown.
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					// endTransaction sits in finally so the transaction is closed on every path,
					// success or failure.
					database.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * Sets e_custom_note for one event and leaves the rest of the row alone. A null note binds SQL
	 * NULL, which readers see as a null customNote. An id with no matching row changes nothing and
	 * raises no error, because the affected-row count from executeUpdateDelete is ignored.
	 */
	@Override
	public Object updateCustomNote(final long scheduleId, final String customNote,
			final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// The values are bound before the transaction opens. Binding only fills the
				// compiled statement and does not touch the table, so the order is harmless.
				final SupportSQLiteStatement _stmt = updateCustomNoteStatement.acquire();
				if (customNote == null) {
					_stmt.bindNull(1);
				} else {
					_stmt.bindString(1, customNote);
				}
				_stmt.bindLong(2, scheduleId);
				database.beginTransaction();
				try {
					// Returns the number of rows changed, either 0 or 1 because e_id picks one
					// row. The count is discarded.
					_stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					// release runs in finally, after endTransaction, so the shared statement goes
					// back even when the update throws. If it were never released, every later
					// acquire would compile a fresh statement instead of reusing this one.
					updateCustomNoteStatement.release(_stmt);
				}
			}
		}, continuation);
	}

	/**
	 * Stores isFavorite as 1 or 0 in e_is_favorite of the row whose e_id equals scheduleId. The
	 * queries filtering on e_is_favorite = 1 include that row only when isFavorite was true.
	 */
	@Override
	public Object updateFavorite(final long scheduleId, final boolean isFavorite,
			final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// Takes the shared favorite statement for the length of this call. It is returned
				// in the finally below.
				final SupportSQLiteStatement _stmt = updateFavoriteStatement.acquire();
				// Converts the flag the same way the entity adapters convert isFavorite, so a row
				// marked here and a row written by insert compare equally in the e_is_favorite = 1
				// filters.
				final int _tmp = isFavorite ? 1 : 0;
				_stmt.bindLong(1, _tmp);
				_stmt.bindLong(2, scheduleId);
				database.beginTransaction();
				try {
					// As in updateCustomNote, an unknown id leaves the table unchanged. A real
					// change to events is what makes the favorite Flowables and paging sources
					// that watch events run their queries again.
					_stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					// The statement is released after endTransaction on every path. A later
					// updateFavorite can then reuse the compiled statement instead of building
					// another.
					updateFavoriteStatement.release(_stmt);
				}
			}
		}, continuation);
	}

	/**
	 * Looks up one event by id with no visibility filter, so hidden events are found too. The
	 * query is acquired and bound before the suspend call and released in the callable's finally,
	 * so each call runs it exactly once. The result is null when no row has that id.
	 */
	@Override
	public Object findScheduleById(final long scheduleId,
			final Continuation<? super EventItem> continuation) {
		// SELECT * here reads only the events table, so every column the mapper below asks for
		// comes from events.
		final String _sql = "SELECT * FROM events WHERE e_id = ?";
		// acquire takes a query with one argument slot from Room's pool. After the release in the
		// finally below, this object must not be used again.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		_statement.bindLong(1, scheduleId);
		// false marks the work as a read, so CoroutinesRoom runs it on the query dispatcher rather
		// than the transaction one.
		return CoroutinesRoom.execute(database, false, new Callable<EventItem>() {
			@Override
			public EventItem call() throws Exception {
				// maybeCopy is false, so the cursor is read as the database returns it, and no
				// cancellation signal is passed.
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					// Column positions are looked up by name once per cursor. If a column is
					// renamed, getColumnIndexOrThrow throws instead of quietly reading the wrong
					// field.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final EventItem _result;
					// Matching on e_id gives at most one row. The first row is mapped and an empty
					// cursor yields null.
					if(_cursor.moveToFirst()) {
						_result = new EventItem();
						_result.id = _cursor.getLong(_cursorIndexOfId);
						_result.title = _cursor.getString(_cursorIndexOfTitle);
						_result.description = _cursor.getString(_cursorIndexOfDescription);
						final long _tmp;
						_tmp = _cursor.getLong(_cursorIndexOfStartAt);
						// Millis are read back through the same converter that wrote them in the
						// bind methods.
						_result.startAt = dateConverter.toDateTime(_tmp);
						final long _tmp_1;
						_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
						_result.endAt = dateConverter.toDateTime(_tmp_1);
						_result.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
						final String _tmp_2;
						_tmp_2 = _cursor.getString(_cursorIndexOfImages);
						// fromJson turns the stored string back into the image list, reversing the
						// toJson call in the bind methods.
						_result.images = listConverter.fromJson(_tmp_2);
						final int _tmp_3;
						_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
						// Any non-zero value reads as true, which matches the 1 that the adapters
						// bind for true.
						_result.isVisible = _tmp_3 != 0;
						final long _tmp_4;
						_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
						_result.updatedAt = dateConverter.toDateTime(_tmp_4);
						_result.approveState = _cursor.getInt(_cursorIndexOfApproveState);
						// organizationId and approveState are read with getInt even though the
						// adapters bind them with bindLong.
						_result.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
						final int _tmp_5;
						_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
						_result.isFavorite = _tmp_5 != 0;
						_result.customNote = _cursor.getString(_cursorIndexOfCustomNote);
						final int _tmp_6;
						_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
						_result.isWholeDay = _tmp_6 != 0;
						_result.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
						_result.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
						_result.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
						_result.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
						_result.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
						_result.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					// Both the cursor and the pooled query are given back on every path, including
					// exceptions thrown while mapping.
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);
	}

	/**
	 * Returns visible events at a visible place that are running at lastActiveDate, meaning they
	 * started at or before it and end strictly after it. For example, an event from 1000 to 2000
	 * millis is returned for 1000 and 1999 but not for 999 or 2000. The SQL has no ORDER BY, so
	 * the order is whatever SQLite produces.
	 */
	@Override
	public Object findSchedulesOfPlaceRunningAt(final long placeId, final hirondelle.date4j.DateTime lastActiveDate,
			final Continuation<? super List<EventItem>> continuation) {
		// SELECT * also brings the place columns from the join, but only the e_ columns are
		// mapped. The join is there only for the p_is_visible test and the e_place_id match.
		final String _sql = "SELECT * FROM events JOIN places ON e_place_id = p_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND e_place_id = ? AND e_start_at <= ? AND e_end_at > ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		_statement.bindLong(1, placeId);
		// The same instant is converted and bound twice, once for e_start_at <= ? and once for
		// e_end_at > ?, because each placeholder needs its own value.
		final long _tmp = dateConverter.toMillis(lastActiveDate);
		_statement.bindLong(2, _tmp);
		final long _tmp_1 = dateConverter.toMillis(lastActiveDate);
		_statement.bindLong(3, _tmp_1);
		return CoroutinesRoom.execute(database, false, new Callable<List<EventItem>>() {
			@Override
			public List<EventItem> call() throws Exception {
				// The query was bound outside the callable, so running this callable again would
				// reuse the same place and instant.
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					// Capacity comes from the row count. An empty result gives an empty list,
					// never null.
					final List<EventItem> _result = new ArrayList<EventItem>(_cursor.getCount());
					// Each row becomes a new EventItem, and each one is added in cursor order.
					while(_cursor.moveToNext()) {
						final EventItem _item;
						_item = new EventItem();
						_item.id = _cursor.getLong(_cursorIndexOfId);
						_item.title = _cursor.getString(_cursorIndexOfTitle);
						_item.description = _cursor.getString(_cursorIndexOfDescription);
						final long _tmp_1;
						_tmp_1 = _cursor.getLong(_cursorIndexOfStartAt);
						_item.startAt = dateConverter.toDateTime(_tmp_1);
						final long _tmp_2;
						_tmp_2 = _cursor.getLong(_cursorIndexOfEndAt);
						_item.endAt = dateConverter.toDateTime(_tmp_2);
						_item.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
						final String _tmp_3;
						_tmp_3 = _cursor.getString(_cursorIndexOfImages);
						_item.images = listConverter.fromJson(_tmp_3);
						final int _tmp_4;
						_tmp_4 = _cursor.getInt(_cursorIndexOfIsVisible);
						_item.isVisible = _tmp_4 != 0;
						final long _tmp_5;
						_tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
						_item.updatedAt = dateConverter.toDateTime(_tmp_5);
						_item.approveState = _cursor.getInt(_cursorIndexOfApproveState);
						_item.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
						final int _tmp_6;
						_tmp_6 = _cursor.getInt(_cursorIndexOfIsFavorite);
						_item.isFavorite = _tmp_6 != 0;
						_item.customNote = _cursor.getString(_cursorIndexOfCustomNote);
						final int _tmp_7;
						_tmp_7 = _cursor.getInt(_cursorIndexOfIsWholeDay);
						_item.isWholeDay = _tmp_7 != 0;
						_item.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
						_item.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
						_item.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
						_item.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
						_item.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
						_item.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						// No row is skipped, so the list size equals the number of matching rows.
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
					// The query goes back to the pool here, so the callable reads it only once.
					_statement.release();
				}
			}
		}, continuation);
	}

	/**
	 * Builds a paging factory for visible events whose place has p_is_in_filter = 1 and which end
	 * after the given date. The date is converted and bound once, so every data source the factory
	 * creates uses the same cutoff. A new cutoff needs a new call to this method.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesInPlaceFilterEndingAfter(final hirondelle.date4j.DateTime date) {
		// e_end_at > ? is strict. With a cutoff of 5000 millis, an event ending at 5000 is left
		// out and one ending at 5001 stays.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_end_at > ? AND e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND p_is_in_filter = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		final long _tmp = dateConverter.toMillis(date);
		// The cutoff goes through the same converter as the stored end times, so both sides of the
		// comparison use the same unit.
		_statement.bindLong(1, _tmp);
		// create may be called many times. Each call builds a fresh data source and owner around
		// the one _statement bound above.
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// The table names after the flag match the tables the SQL joins. They must be kept
				// in step with the joins whenever the query changes.
				return new SchedulesInPlaceFilterEndingAfterDataSource(new SchedulesInPlaceFilterEndingAfterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Same as the place-filter version, but limited to one place id instead of p_is_in_filter. The
	 * date fills placeholder 1 and the place id placeholder 2, matching their order in the SQL.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesOfPlaceEndingAfter(final hirondelle.date4j.DateTime date,
			final long placeId) {
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_end_at > ? AND e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_place_id = ? ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		final long _tmp = dateConverter.toMillis(date);
		_statement.bindLong(1, _tmp);
		// Binding order must follow the order of the ? marks in the SQL: the date comes before
		// e_place_id there.
		_statement.bindLong(2, placeId);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Each created source gets its own owner pointing at this DAO, along with the
				// shared query.
				return new SchedulesOfPlaceEndingAfterDataSource(new SchedulesOfPlaceEndingAfterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Emits the full list of visible favorite events with their place data. It emits again after
	 * each committed change to events, places or place_categories, for example after
	 * updateFavorite. The query is bound once when the Flowable is built and reused on every
	 * re-run, which is why finalize releases it instead of the callable's finally.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeFavoriteSchedules() {
		// The only condition beyond visibility is e_is_favorite = 1, so which rows appear is
		// decided by updateFavorite and by the flag in inserted items.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE p_is_visible = 1 AND e_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_is_favorite = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The table array decides which writes cause a re-query. A table joined in the SQL but
		// missing from this array would let the list show stale data.
		return RxRoom.createFlowable(database, false, new String[]{"events","places","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				// Each re-run opens a new cursor on the same bound query.
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					// The place and category columns come from the same joined row as the event.
					// The p_ and e_ prefixes keep the names apart, so looking them up by name
					// finds the right column despite SELECT events.*, places.*.
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// The category title is read through its alias pc_title_1 from the SQL. If the
					// alias changes in one place but not the other, getColumnIndexOrThrow throws.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					// Rows map one to one onto list entries in SQL order.
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// The wrapper gets a null event only when all twenty event columns are
						// NULL. Otherwise an EventItem is built from every column, even if some of
						// them are NULL.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							// Fields are filled in the same order and with the same conversions as
							// the single-row readers above.
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						// The wrapper holds the place fields directly and the event through
						// setEvent. It is built even when the event is null.
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						// Place images go through the same converter as event images, so p_images
						// and e_images must share one string format.
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						// A non-zero p_has_events_from_to reads as true, like the event flags.
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						// The place's event window is read from millis through dateConverter, just
						// like the event times.
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						// The category title goes through a setter, while the other place fields
						// are assigned directly.
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Only the cursor is closed here. The query stays bound for the next re-run.
					_cursor.close();
				}
			}

			// Returns the bound query to Room's pool when the garbage collector finalizes the
			// callable, which happens after the Flowable no longer holds it.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Favorites of a single place, watched like observeFavoriteSchedules. The place id is bound
	 * once at build time, so watching another place needs a new Flowable.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeFavoriteSchedulesOfPlace(
			final long placeId) {
		// Combines the place match with e_is_favorite = 1. A favorite event at another place never
		// appears here.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_place_id = ? AND e_is_favorite = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// The only argument is the place id. Nothing else in this SQL is parameterised.
		_statement.bindLong(1, placeId);
		return RxRoom.createFlowable(database, false, new String[]{"events","places","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				// Every re-run reads with the place id bound above.
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// The alias must match the one in this method's SQL, as in the other joined
					// readers.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// Same all-NULL test as in observeFavoriteSchedules. It decides between a
						// null event and a fully mapped one.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						// Place images are decoded per row, so a place with several matching
						// events has its images decoded once for each of them.
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					// The cursor closes after each run, and the query waits for finalize.
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the place-bound query once the callable is collected.
				_statement.release();
			}
		});
	}

	/**
	 * Visible events whose place has p_is_in_filter = 1, with no date cutoff. Since places is
	 * watched, changing a place's filter flag re-runs the query and the list gains or loses that
	 * place's events.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeSchedulesInPlaceFilter() {
		// Same SQL as pageSchedulesInPlaceFilter. Changing one without the other would make the
		// paged and observed lists differ.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND p_is_in_filter = 1 ORDER BY e_is_whole_day, e_start_at";
		// With zero argument slots, nothing is bound before the Flowable is built.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Three tables are watched, matching the two joins in the SQL.
		return RxRoom.createFlowable(database, false, new String[]{"events","places","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// The aliased category title is read like the place columns, by name.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// A null event is possible only when all twenty event columns are NULL,
						// the same rule as in the other joined readers.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						// The event is attached after the place fields are filled, and it may be
						// null.
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the filter query once the callable is collected.
				_statement.release();
			}
		});
	}

	/**
	 * Watches one event by id, with no visibility filter. Only the events table is watched, so
	 * changes to places never re-run it. When no row matches, the callable returns null, and
	 * RxRoom's Flowable skips that run instead of emitting a null item.
	 */
	@Override
	public io.reactivex.Flowable<EventItem> observeScheduleById(final long eventId) {
		// Same SQL as findScheduleById, but kept bound for repeated runs instead of being released
		// after one.
		final String _sql = "SELECT * FROM events WHERE e_id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		_statement.bindLong(1, eventId);
		// Only the events table is named here, matching the single table in the SQL.
		return RxRoom.createFlowable(database, false, new String[]{"events"}, new Callable<EventItem>() {
			@Override
			public EventItem call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final EventItem _result;
					// At most one row matches e_id, so only the first row is mapped.
					if(_cursor.moveToFirst()) {
						_result = new EventItem();
						_result.id = _cursor.getLong(_cursorIndexOfId);
						_result.title = _cursor.getString(_cursorIndexOfTitle);
						_result.description = _cursor.getString(_cursorIndexOfDescription);
						final long _tmp;
						_tmp = _cursor.getLong(_cursorIndexOfStartAt);
						_result.startAt = dateConverter.toDateTime(_tmp);
						final long _tmp_1;
						_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
						_result.endAt = dateConverter.toDateTime(_tmp_1);
						_result.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
						final String _tmp_2;
						_tmp_2 = _cursor.getString(_cursorIndexOfImages);
						_result.images = listConverter.fromJson(_tmp_2);
						final int _tmp_3;
						_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
						_result.isVisible = _tmp_3 != 0;
						final long _tmp_4;
						_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
						_result.updatedAt = dateConverter.toDateTime(_tmp_4);
						_result.approveState = _cursor.getInt(_cursorIndexOfApproveState);
						_result.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
						final int _tmp_5;
						_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
						_result.isFavorite = _tmp_5 != 0;
						_result.customNote = _cursor.getString(_cursorIndexOfCustomNote);
						final int _tmp_6;
						_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
						_result.isWholeDay = _tmp_6 != 0;
						_result.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
						_result.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
						_result.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
						_result.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
						_result.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
						_result.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
					} else {
						// An empty cursor makes the callable return null for this run.
						_result = null;
					}
					return _result;
				} finally {
					// The cursor closes on every run, and the query stays for the next one.
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the id-bound query once the callable is collected.
				_statement.release();
			}
		});
	}

	/**
	 * Visible events linked through event_category_join to an event category whose ec_is_in_filter
	 * is 1. Each link gives its own row, so an event linked to categories 3 and 7, both in the
	 * filter, appears twice in the emitted list.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeSchedulesInCategoryFilter() {
		// The join through event_category_join and event_categories only filters rows. None of
		// their columns are read into the wrapper.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN event_category_join ON e_id = ecj_e_id JOIN event_categories ON ecj_ec_id = ec_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE place_categories.pc_is_visible = 1 AND e_is_visible = 1 AND p_is_visible = 1 AND ec_is_in_filter = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Five tables are watched, so changing a category's filter flag or a category link re-runs
		// the query too.
		return RxRoom.createFlowable(database, false, new String[]{"events","places","event_category_join","event_categories","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// The category title still comes from place_categories through the alias, not
					// from event_categories.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// Same all-NULL test deciding between a null event and a full EventItem.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						// The wrapper gets the event built above, which is null only in the
						// all-NULL case.
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the category-filter query once the callable is collected.
				_statement.release();
			}
		});
	}

	/**
	 * All visible events at visible places in visible categories, with no filter flag, favorite
	 * flag or date cutoff.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeAllSchedules() {
		// The join is written as p_id = e_place_id, the reverse of the other queries. It is an
		// equality, so it pairs the same rows.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON p_id = e_place_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 ORDER BY e_is_whole_day, e_start_at";
		// There are no arguments, so the query is ready to run as acquired.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Watching all three joined tables keeps the list current when an event, a place or a
		// category changes.
		return RxRoom.createFlowable(database, false, new String[]{"events","places","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// The alias read here is the one set in this method's SQL.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// A null event requires every event column to be NULL.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						// Rows are added in the SQL order, timed events first.
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the unfiltered query once the callable is collected.
				_statement.release();
			}
		});
	}

	/**
	 * Visible events of one place with no date cutoff. The place id is bound once, so watching
	 * another place means building another Flowable.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeSchedulesOfPlace(final long placeId) {
		// Same SQL as pageSchedulesOfPlace.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_place_id = ? ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// The place id is the only argument.
		_statement.bindLong(1, placeId);
		return RxRoom.createFlowable(database, false, new String[]{"events","places","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// Read by alias, like the other joined readers.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// The all-NULL test again decides between a null event and a full
						// EventItem.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						// The event may be null here only when the test above found all twenty
						// columns NULL.
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the place-bound query once the callable is collected.
				_statement.release();
			}
		});
	}

	/**
	 * Paged form of the category-filter query, with a cutoff on e_end_at. An event linked to two
	 * filtered categories gives two rows, as in observeSchedulesInCategoryFilter, and the cutoff
	 * is fixed when the factory is built.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesInCategoryFilterEndingAfter(
			final hirondelle.date4j.DateTime dateTime) {
		// The strict e_end_at > ? comparison leaves out events that end exactly at the cutoff.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN event_category_join ON e_id = ecj_e_id JOIN event_categories ON ecj_ec_id = ec_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_end_at > ? AND place_categories.pc_is_visible = 1 AND e_is_visible = 1 AND p_is_visible = 1 AND ec_is_in_filter = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		final long _tmp = dateConverter.toMillis(dateTime);
		// The cutoff goes in at the only placeholder, before any data source exists.
		_statement.bindLong(1, _tmp);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Five table names follow the flag, matching the five tables the SQL joins.
				return new SchedulesInCategoryFilterEndingAfterDataSource(new SchedulesInCategoryFilterEndingAfterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "event_category_join", "event_categories", "place_categories");
			}
		};
	}

	/**
	 * Paged form of observeSchedulesInPlaceFilter, with the same SQL and no arguments.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesInPlaceFilter() {
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND p_is_in_filter = 1 ORDER BY e_is_whole_day, e_start_at";
		// There are no arguments, so the query has zero slots and nothing is bound before the
		// factory is returned.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Each create call pairs a new owner and data source with the one shared query.
				return new SchedulesInPlaceFilterDataSource(new SchedulesInPlaceFilterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Paged form of observeSchedulesOfPlace, with the same SQL bound to one place id.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesOfPlace(final long placeId) {
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_place_id = ? ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// The place id is bound once, so every data source from this factory pages the same place.
		_statement.bindLong(1, placeId);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// The table names list the three tables joined in this SQL.
				return new SchedulesOfPlaceDataSource(new SchedulesOfPlaceOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Pages visible favorite events that end after endDate. The cutoff is bound once, so every
	 * data source the factory creates shares it.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageFavoriteSchedulesEndingAfter(final hirondelle.date4j.DateTime endDate) {
		// Only e_end_at is compared, so an event that started before endDate but ends after it is
		// still included.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_end_at > ? AND p_is_visible = 1 AND e_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_is_favorite = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		final long _tmp = dateConverter.toMillis(endDate);
		// The cutoff is converted with the same converter that wrote e_end_at.
		_statement.bindLong(1, _tmp);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Each new data source gets its own owner holding this DAO.
				return new FavoriteSchedulesEndingAfterDataSource(new FavoriteSchedulesEndingAfterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Pages all visible events that end after the given date, with no filter or favorite
	 * condition.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesEndingAfter(final hirondelle.date4j.DateTime date) {
		// The p_id = e_place_id join matches observeAllSchedules and pageAllSchedules.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON p_id = e_place_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_end_at > ? AND e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		final long _tmp = dateConverter.toMillis(date);
		// The date is the only argument.
		_statement.bindLong(1, _tmp);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// A new owner and data source are built on each create, all sharing this query.
				return new SchedulesEndingAfterDataSource(new SchedulesEndingAfterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Pages favorite events of one place that end after the given date. This is the narrowest of
	 * the paged queries, with both a cutoff and a place.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageFavoriteSchedulesOfPlaceEndingAfter(final hirondelle.date4j.DateTime date,
			final long placeId) {
		// The date fills the first ? and the place id the second, in the order they appear in the
		// WHERE clause.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_end_at > ? AND e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_place_id = ? AND e_is_favorite = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		final long _tmp = dateConverter.toMillis(date);
		_statement.bindLong(1, _tmp);
		// Swapping these two binds would compare e_end_at with the place id and e_place_id with
		// the millis.
		_statement.bindLong(2, placeId);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Each create call builds a new owner and data source around the shared query.
				return new FavoriteSchedulesOfPlaceEndingAfterDataSource(new FavoriteSchedulesOfPlaceEndingAfterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Paged form of observeSchedulesInCategoryFilter, with the same SQL. An event linked to several
	 * filtered categories appears once per link.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageSchedulesInCategoryFilter() {
		// Same SQL as observeSchedulesInCategoryFilter, and it needs no arguments.
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN event_category_join ON e_id = ecj_e_id JOIN event_categories ON ecj_ec_id = ec_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE place_categories.pc_is_visible = 1 AND e_is_visible = 1 AND p_is_visible = 1 AND ec_is_in_filter = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// The five tables named after the flag match the five joins in the SQL.
				return new SchedulesInCategoryFilterDataSource(new SchedulesInCategoryFilterOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "event_category_join", "event_categories", "place_categories");
			}
		};
	}

	/**
	 * Paged form of observeFavoriteSchedulesOfPlace, with the same SQL bound to one place id.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageFavoriteSchedulesOfPlace(final long placeId) {
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_place_id = ? AND e_is_favorite = 1 ORDER BY e_is_whole_day, e_start_at";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// The place id is the only value bound, at the factory's creation.
		_statement.bindLong(1, placeId);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Each data source from this factory reads favorites of the same place.
				return new FavoriteSchedulesOfPlaceDataSource(new FavoriteSchedulesOfPlaceOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Paged form of observeFavoriteSchedules, with the same SQL and no arguments.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageFavoriteSchedules() {
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE p_is_visible = 1 AND e_is_visible = 1 AND place_categories.pc_is_visible = 1 AND e_is_favorite = 1 ORDER BY e_is_whole_day, e_start_at";
		// With zero argument slots, the query runs as acquired.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// Each create call wraps this DAO in a new owner for the data source.
				return new FavoriteSchedulesDataSource(new FavoriteSchedulesOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Paged form of observeAllSchedules, with the same SQL and no arguments.
	 */
	@Override
	public DataSource.Factory<Integer, EventWithPlaceImages> pageAllSchedules() {
		final String _sql = "SELECT events.*, places.*, place_categories.pc_title AS pc_title_1 FROM events JOIN places ON p_id = e_place_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE e_is_visible = 1 AND p_is_visible = 1 AND place_categories.pc_is_visible = 1 ORDER BY e_is_whole_day, e_start_at";
		// The query runs as acquired, with no arguments.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return new DataSource.Factory<Integer, EventWithPlaceImages>() {
			@Override
			public DataSource create() {
				// A fresh owner and data source are built on each create call, all reading the
				// same query.
				return new AllSchedulesDataSource(new AllSchedulesOwner(EventDaoImpl.this), database, _statement, false, "events", "places", "place_categories");
			}
		};
	}

	/**
	 * Watches visible events linked to any of the given event category ids, whatever their filter
	 * flag. The SQL is built per call, because the number of placeholders in the IN list depends
	 * on the size of categoryIds. An event linked to two of the listed ids appears twice.
	 */
	@Override
	public io.reactivex.Flowable<List<EventWithPlaceImages>> observeSchedulesOfCategories(final List<Long> categoryIds) {
		final StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT ");
		_stringBuilder.append("events.*");
		_stringBuilder.append(", ");
		_stringBuilder.append("places.*");
		// Unlike the category-filter queries, there is no ec_is_in_filter test here: the caller's
		// ids alone choose the categories.
		_stringBuilder.append(", place_categories.pc_title AS pc_title_1 FROM events JOIN places ON e_place_id = p_id JOIN event_category_join ON e_id = ecj_e_id JOIN event_categories ON ecj_ec_id = ec_id JOIN place_categories ON p_categoryId = place_categories.pc_id WHERE place_categories.pc_is_visible = 1 AND e_is_visible = 1 AND p_is_visible = 1 AND ec_id IN (");
		// The list size is read once. It sets both the placeholder count and the argument count,
		// which must agree.
		final int _inputSize = categoryIds.size();
		// appendPlaceholders writes one ? per id, separated by commas. For example, three ids give
		// IN (?,?,?).
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		// Ordering matches the other joined queries: timed events first, each group by start time.
		_stringBuilder.append(") ORDER BY e_is_whole_day, e_start_at");
		final String _sql = _stringBuilder.toString();
		// The ids are the only arguments, so the slot count equals the list size. With an empty
		// list nothing is bound and the clause becomes IN ().
		final int _argCount = _inputSize + 0;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		// Ids are bound in list order from slot 1. For ids [3, 7], slot 1 gets 3 and slot 2 gets
		// 7.
		for (Long _categoryId : categoryIds) {
			// A null id binds SQL NULL. Under IN, NULL equals nothing, so it adds no rows.
			if (_categoryId == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindLong(_argIndex, _categoryId);
			}
			// The index moves forward for null entries too, so each id keeps its own slot.
			_argIndex++;
		}
		// The five tables watched match the joins, so changes to category links re-run the query
		// as well.
		return RxRoom.createFlowable(database, false, new String[]{"events","places","event_category_join","event_categories","place_categories"}, new Callable<List<EventWithPlaceImages>>() {
			@Override
			public List<EventWithPlaceImages> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
					final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
					final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
					final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
					final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
					final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
					final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
					final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
					final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
					final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
					final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
					final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
					final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
					final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
					final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
					final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
					final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
					final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
					final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
					final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
					final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
					final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
					final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
					// Read by alias, as in the other joined readers.
					final int _cursorIndexOfPlaceCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
					final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final EventItem _tmpObject;
						// The all-NULL test decides between a null event and a full EventItem.
						if(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
								&& _cursor.isNull(_cursorIndexOfStartAt) && _cursor.isNull(_cursorIndexOfEndAt) && _cursor.isNull(_cursorIndexOfPlaceId)
								&& _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfUpdatedAt)
								&& _cursor.isNull(_cursorIndexOfApproveState) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfIsFavorite)
								&& _cursor.isNull(_cursorIndexOfCustomNote) && _cursor.isNull(_cursorIndexOfIsWholeDay) && _cursor.isNull(_cursorIndexOfFeaturedLevel)
								&& _cursor.isNull(_cursorIndexOfPlaceLocation) && _cursor.isNull(_cursorIndexOfYoutubeUrl) && _cursor.isNull(_cursorIndexOfEmbedUrl)
								&& _cursor.isNull(_cursorIndexOfPdfUrl) && _cursor.isNull(_cursorIndexOfFilesUrls)) {
							_tmpObject = null;
						} else {
							_tmpObject = new EventItem();
							_tmpObject.id = _cursor.getLong(_cursorIndexOfId);
							_tmpObject.title = _cursor.getString(_cursorIndexOfTitle);
							_tmpObject.description = _cursor.getString(_cursorIndexOfDescription);
							final long _tmp;
							_tmp = _cursor.getLong(_cursorIndexOfStartAt);
							_tmpObject.startAt = dateConverter.toDateTime(_tmp);
							final long _tmp_1;
							_tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
							_tmpObject.endAt = dateConverter.toDateTime(_tmp_1);
							_tmpObject.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
							final String _tmp_2;
							_tmp_2 = _cursor.getString(_cursorIndexOfImages);
							_tmpObject.images = listConverter.fromJson(_tmp_2);
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
							_tmpObject.isVisible = _tmp_3 != 0;
							final long _tmp_4;
							_tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
							_tmpObject.updatedAt = dateConverter.toDateTime(_tmp_4);
							_tmpObject.approveState = _cursor.getInt(_cursorIndexOfApproveState);
							_tmpObject.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
							_tmpObject.isFavorite = _tmp_5 != 0;
							_tmpObject.customNote = _cursor.getString(_cursorIndexOfCustomNote);
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfIsWholeDay);
							_tmpObject.isWholeDay = _tmp_6 != 0;
							_tmpObject.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
							_tmpObject.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
							_tmpObject.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
							_tmpObject.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
							_tmpObject.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
							_tmpObject.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
						}
						final EventWithPlaceImages _item;
						_item = new EventWithPlaceImages();
						_item.placeTitle = _cursor.getString(_cursorIndexOfPlaceTitle);
						final String _tmp_7;
						_tmp_7 = _cursor.getString(_cursorIndexOfPlaceImages);
						_item.placeImages = listConverter.fromJson(_tmp_7);
						final int _tmp_8;
						_tmp_8 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
						_item.hasEventsFromTo = _tmp_8 != 0;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfEventsFrom);
						_item.eventsFrom = dateConverter.toDateTime(_tmp_9);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfEventsTo);
						_item.eventsTo = dateConverter.toDateTime(_tmp_10);
						_item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfPlaceCategoryTitle));
						// The event is attached last, after every place field has been read.
						_item.setEvent(_tmpObject);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the id-list query once the callable is collected. The list of ids stays
				// fixed for the life of the Flowable.
				_statement.release();
			}
		});
	}

	/**
	 * Owners handed to the paging sources made by the factories above. Each only points back at
	 * this DAO, whose converters the source reads while it maps a page.
	 */
	public static class SchedulesInPlaceFilterEndingAfterOwner {
		/**
		 * Set once in the constructor and never changed. This owner and the next two name the
		 * field outer, while the other five name it dao, so code reading an owner has to use that
		 * owner's own field name.
		 */
		public final EventDaoImpl outer;

		public SchedulesInPlaceFilterEndingAfterOwner(EventDaoImpl outer) {
			this.outer = outer;
		}
	}

	/**
	 * Wraps this DAO for the data source built by pageSchedulesOfPlaceEndingAfter.
	 */
	public static class SchedulesOfPlaceEndingAfterOwner {
		public final EventDaoImpl outer;

		public SchedulesOfPlaceEndingAfterOwner(EventDaoImpl outer) {
			this.outer = outer;
		}
	}

	/**
	 * Wraps this DAO for the data source built by pageSchedulesInCategoryFilterEndingAfter.
	 */
	public static class SchedulesInCategoryFilterEndingAfterOwner {
		public final EventDaoImpl outer;

		public SchedulesInCategoryFilterEndingAfterOwner(EventDaoImpl outer) {
			this.outer = outer;
		}
	}

	/**
	 * Wraps this DAO for pageSchedulesInPlaceFilter. Its reference field is named dao.
	 */
	public static class SchedulesInPlaceFilterOwner {
		public final EventDaoImpl dao;

		public SchedulesInPlaceFilterOwner(EventDaoImpl dao) {
			this.dao = dao;
		}
	}

	/**
	 * Wraps this DAO for pageSchedulesOfPlace.
	 */
	public static class SchedulesOfPlaceOwner {
		public final EventDaoImpl dao;

		public SchedulesOfPlaceOwner(EventDaoImpl dao) {
			this.dao = dao;
		}
	}

	/**
	 * Wraps this DAO for pageFavoriteSchedulesEndingAfter.
	 */
	public static class FavoriteSchedulesEndingAfterOwner {
		public final EventDaoImpl dao;

		public FavoriteSchedulesEndingAfterOwner(EventDaoImpl dao) {
			this.dao = dao;
		}
	}

	/**
	 * Wraps this DAO for pageSchedulesEndingAfter.
	 */
	public static class SchedulesEndingAfterOwner {
		public final EventDaoImpl dao;

		public SchedulesEndingAfterOwner(EventDaoImpl dao) {
			this.dao = dao;
		}
	}

	/**
	 * Wraps this DAO for pageAllSchedules. A new instance is made on each create call of that
	 * factory.
	 */
	public static class AllSchedulesOwner {
		public final EventDaoImpl dao;

		public AllSchedulesOwner(EventDaoImpl dao) {
			this.dao = dao;
		}
	}
}
