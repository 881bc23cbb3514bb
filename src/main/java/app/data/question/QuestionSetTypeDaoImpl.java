/*
 * Stores and loads QuestionSetType rows in the four-column question_set_types table through Room.
 * The constructor builds insert, delete and update adapters over one shared database, and insert,
 * update and delete each run a task inside a transaction through CoroutinesRoom.
 * getQuestionSetTypeById binds the id into a pooled query, maps the first row or returns null,
 * then closes the cursor and releases the query. qst_id and qst_is_enabled are the columns that
 * the set DAO's active-set query joins and filters on.
 */
package app.data.question;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import kotlin.coroutines.Continuation;
import app.survey.model.QuestionSetType;
import app.articles.converter.DateConverter;

@SuppressWarnings("unchecked")
public final class QuestionSetTypeDaoImpl extends QuestionSetTypeSourceBase {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<QuestionSetType> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<QuestionSetType> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<QuestionSetType> updateAdapter;

    /**
     * Used for both directions, so the stored long for qst_updated_at must stay readable by
     * toDateTime.
     */
    public final DateConverter dateConverter = new DateConverter();

    public QuestionSetTypeDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<QuestionSetType>(database) {

            @Override
            public String createQuery() {
                // On a uniqueness conflict the existing type row is replaced; the column order
                // must match bind's indices 1 to 4.
                return "INSERT OR REPLACE INTO `question_set_types` (`qst_id`,`qst_title`,`qst_is_enabled`,`qst_updated_at`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, QuestionSetType value) {
                stmt.mDelegate.bindLong(1, value.id);

                // Android's bindString rejects null, so a missing title is stored as NULL.
                if (value.title == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.title);
                }

                // Stored as 1 or 0; a type written with 0 hides all of its sets from
                // loadActiveQuestionSetOfType.
                final int i3 = value.isEnabled ? 1 : 0;
                stmt.mDelegate.bindLong(3, i3);

                final long tmpDate = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(4, tmpDate);
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<QuestionSetType>(database) {

            @Override
            public String createQuery() {
                // Deletes by qst_id only; sets that point to this type through qs_qst_id are not
                // touched by this statement.
                return "DELETE FROM `question_set_types` WHERE `qst_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, QuestionSetType value) {
                stmt.mDelegate.bindLong(1, value.id);
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<QuestionSetType>(database) {

            @Override
            public String createQuery() {
                // Five placeholders: four for SET and a fifth for the WHERE key.
                return "UPDATE OR REPLACE `question_set_types` SET `qst_id` = ?,`qst_title` = ?,`qst_is_enabled` = ?,`qst_updated_at` = ? WHERE `qst_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, QuestionSetType value) {
                stmt.mDelegate.bindLong(1, value.id);

                if (value.title == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, value.title);
                }

                final int i3 = value.isEnabled ? 1 : 0;
                stmt.mDelegate.bindLong(3, i3);

                final long tmpDate = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(4, tmpDate);

                // The WHERE key is the entity's own id, the same value bound at index 1, so an
                // update never changes a type's id.
                stmt.mDelegate.bindLong(5, value.id);
            }
        };
    }

    @Override
    public Object insert(final QuestionSetType entity, Continuation c) {
        // Passing true runs each write task inside a Room transaction.
        return CoroutinesRoom.execute(database, true, new InsertQuestionSetTypeTask(QuestionSetTypeDaoImpl.this, entity), c);
    }

    @Override
    public Object update(final QuestionSetType entity, Continuation c) {
        return CoroutinesRoom.execute(database, true, new UpdateQuestionSetTypeTask(QuestionSetTypeDaoImpl.this, entity), c);
    }

    @Override
    public Object delete(final QuestionSetType entity, Continuation c) {
        return CoroutinesRoom.execute(database, true, new DeleteQuestionSetTypeTask(QuestionSetTypeDaoImpl.this, entity), c);
    }

    @Override
    public Object getQuestionSetTypeById(int id, Continuation<? super QuestionSetType> c) {
        final String sql = "SELECT * FROM question_set_types WHERE qst_id = ?";
        // A pooled query with one argument slot, released in the finally block once the cursor is
        // closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        int keyIndex = 1;

        query.bindLong(keyIndex, id);

        return CoroutinesRoom.execute(database, false, new Callable<QuestionSetType>() {

            @Override
            public QuestionSetType call() {
                final Cursor c2 = DBUtil.query(database, query, false, null);

                try {
                    // Indices are resolved before moveToFirst, so a missing column throws even for
                    // an id with no row.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c2, "qst_id");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(c2, "qst_title");
                    final int enabledIndex = CursorUtil.getColumnIndexOrThrow(c2, "qst_is_enabled");
                    final int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c2, "qst_updated_at");

                    final QuestionSetType result;
                    if(c2.moveToFirst()) {
                        final int _id = c2.getInt(idIndex);
                        final String _title = c2.getString(titleIndex);
                        final int enabled = c2.getInt(enabledIndex);
                        // Any non-zero stored value reads as enabled.
                        final boolean isEnabled = enabled != 0;
                        final long updatedAtMillis = c2.getLong(updatedAtIndex);
                        final hirondelle.date4j.DateTime _updatedAt = dateConverter.toDateTime(updatedAtMillis);
                        result = new QuestionSetType(_id, _title, isEnabled, _updatedAt);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    c2.close();
                    query.release();
                }
            }

        }, c);
    }

}
