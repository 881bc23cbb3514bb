/*
 * Stores and loads QuestionSet rows in the question_sets table through Room, flattening each set's
 * optional AnswerSet into the three as_ columns next to the ten qs_ columns. The constructor
 * builds three statement adapters once over the shared database, and insert, update and delete
 * each hand a task built from this DAO and the entity to CoroutinesRoom.execute with the
 * transaction flag set. The two reads bind one key into a pooled query, run it through
 * CoroutinesRoom, map the first cursor row back into a QuestionSet, and return null when there is
 * no row. The write side and the read side use the same converter instances, so JSON and date
 * values written here are read back by the matching converter.
 */
package app.data.question;

import android.database.Cursor;

import app.api.model.ApiQuestion;

import java.util.List;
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
import app.survey.model.QuestionSet;
import app.survey.model.AnswerSet;
import app.articles.converter.QuestionJson;
import app.articles.converter.QuestionAnswerJson;
import app.articles.converter.DateConverter;
import app.questionnaire.model.ApiQuestionAnswer;

@SuppressWarnings("unchecked")
public final class QuestionSetDaoImpl extends QuestionSetSourceBase {

    /**
     * Shared by the three adapters and both read queries; every CoroutinesRoom.execute call in
     * this class runs against it.
     */
    public final RoomDatabase database;

    /**
     * Inserts with INSERT OR REPLACE, so a new row that hits a uniqueness conflict replaces the
     * stored row instead of making the insert fail.
     */
    public final EntityInsertionAdapter<QuestionSet> insertionAdapter;

    /**
     * Matches rows on qs_id alone; no other field of the passed entity affects which row is
     * deleted.
     */
    public final EntityDeletionOrUpdateAdapter<QuestionSet> deletionAdapter;

    /**
     * Rewrites all thirteen columns of the row whose qs_id equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<QuestionSet> updateAdapter;

    /**
     * These converters serve both bind methods and both read mappings, so any change to their
     * output must still parse rows that are already stored.
     */
    public final QuestionJson listConverter = new QuestionJson();
    public final DateConverter dateConverter = new DateConverter();
    public final QuestionAnswerJson answerConverter = new QuestionAnswerJson();

    /**
     * Each adapter pairs the SQL from createQuery with a bind method that fills its placeholders
     * by 1-based position.
     */
    public QuestionSetDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<QuestionSet>(database) {
            @Override
            public String createQuery() {
                // The thirteen columns listed here must stay in the same order as bind's indices 1
                // to 13; moving one without the other writes values into the wrong columns.
                return "INSERT OR REPLACE INTO `question_sets` (`qs_id`,`qs_qst_id`,`qs_title`,`qs_opening_text`,`qs_closing_text`,`qs_thanks_text`,`qs_questions`,`qs_is_published`,`qs_is_enabled`,`qs_updated_at`,`as_is_finished`,`as_answers`,`as_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, QuestionSet value) {
                stmt.mDelegate.bindLong(1, value.id);
                // qs_qst_id links the set to a question_set_types row through qst_id, which the
                // join in loadActiveQuestionSetOfType relies on.
                stmt.mDelegate.bindLong(2, value.questionSetTypeId);

                // Android's bindString rejects null, so each nullable text column binds NULL
                // explicitly instead.
                if (value.title == null) {
                    stmt.mDelegate.bindNull(3);
                } else {
                    stmt.mDelegate.bindString(3, value.title);
                }

                if (value.openingText == null) {
                    stmt.mDelegate.bindNull(4);
                } else {
                    stmt.mDelegate.bindString(4, value.openingText);
                }

                if (value.closingText == null) {
                    stmt.mDelegate.bindNull(5);
                } else {
                    stmt.mDelegate.bindString(5, value.closingText);
                }

                if (value.thanksText == null) {
                    stmt.mDelegate.bindNull(6);
                } else {
                    stmt.mDelegate.bindString(6, value.thanksText);
                }

                // The question list is stored as a single JSON string and bound without a null
                // check, so toJson must return a non-null string here.
                final String tmpList = listConverter.toJson(value.questions);
                stmt.mDelegate.bindString(7, tmpList);

                // Booleans are stored as 1 or 0; the readers turn any non-zero value back into
                // true.
                final int i8 = value.isPublished ? 1 : 0;
                stmt.mDelegate.bindLong(8, i8);

                final int i9 = value.isEnabled ? 1 : 0;
                stmt.mDelegate.bindLong(9, i9);

                // The timestamp is stored as the long from dateConverter.toMillis and rebuilt with
                // toDateTime when read.
                final long tmp = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(10, tmp);

                // With no AnswerSet, all three as_ columns are written as NULL, and that all-NULL
                // pattern is what makes the readers return a null answerSet. For example, a set
                // saved with answerSet null has NULL in columns 11 to 13 and comes back from
                // findQuestionSetById with answerSet null.
                final AnswerSet answerSet = value.answerSet;
                if (answerSet != null) {

                    final int finished = answerSet.isFinished ? 1 : 0;
                    stmt.mDelegate.bindLong(11, finished);

                    final String tmpList2 = answerConverter.toJson(answerSet.answers);
                    stmt.mDelegate.bindString(12, tmpList2);

                    final long tmp2 = dateConverter.toMillis(answerSet.updatedAt);
                    stmt.mDelegate.bindLong(13, tmp2);

                } else {
                    stmt.mDelegate.bindNull(11);
                    stmt.mDelegate.bindNull(12);
                    stmt.mDelegate.bindNull(13);
                }

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<QuestionSet>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `question_sets` WHERE `qs_id` = ?";
            }
            @Override
            public void bind(FrameworkSQLiteStatement stmt, QuestionSet value) {
                stmt.mDelegate.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<QuestionSet>(database) {

            @Override
            public String createQuery() {
                // Fourteen placeholders: thirteen for SET and a fourteenth for the WHERE key; OR
                // REPLACE resolves any uniqueness conflict by replacing the conflicting row.
                return "UPDATE OR REPLACE `question_sets` SET `qs_id` = ?,`qs_qst_id` = ?,`qs_title` = ?,`qs_opening_text` = ?,`qs_closing_text` = ?,`qs_thanks_text` = ?,`qs_questions` = ?,`qs_is_published` = ?,`qs_is_enabled` = ?,`qs_updated_at` = ?,`as_is_finished` = ?,`as_answers` = ?,`as_updatedAt` = ? WHERE `qs_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, QuestionSet value) {
                // Indices 1 to 13 copy the insertion adapter's bind, so a column change has to be
                // made in both places.
                stmt.mDelegate.bindLong(1, value.id);
                stmt.mDelegate.bindLong(2, value.questionSetTypeId);

                if (value.title == null) {
                    stmt.mDelegate.bindNull(3);
                } else {
                    stmt.mDelegate.bindString(3, value.title);
                }

                if (value.openingText == null) {
                    stmt.mDelegate.bindNull(4);
                } else {
                    stmt.mDelegate.bindString(4, value.openingText);
                }

                if (value.closingText == null) {
                    stmt.mDelegate.bindNull(5);
                } else {
                    stmt.mDelegate.bindString(5, value.closingText);
                }

                if (value.thanksText == null) {
                    stmt.mDelegate.bindNull(6);
                } else {
                    stmt.mDelegate.bindString(6, value.thanksText);
                }

                final String tmpList = listConverter.toJson(value.questions);
                stmt.mDelegate.bindString(7, tmpList);

                final int i8 = value.isPublished ? 1 : 0;
                stmt.mDelegate.bindLong(8, i8);

                final int i9 = value.isEnabled ? 1 : 0;
                stmt.mDelegate.bindLong(9, i9);

                final long tmp = dateConverter.toMillis(value.updatedAt);
                stmt.mDelegate.bindLong(10, tmp);

                final AnswerSet answerSet = value.answerSet;
                if (answerSet != null) {

                    final int finished = answerSet.isFinished ? 1 : 0;
                    stmt.mDelegate.bindLong(11, finished);

                    final String tmpList2 = answerConverter.toJson(answerSet.answers);
                    stmt.mDelegate.bindString(12, tmpList2);

                    final long tmp2 = dateConverter.toMillis(answerSet.updatedAt);
                    stmt.mDelegate.bindLong(13, tmp2);
                    
                } else {
                    stmt.mDelegate.bindNull(11);
                    stmt.mDelegate.bindNull(12);
                    stmt.mDelegate.bindNull(13);
                }

                // The WHERE key is the entity's current id, the same value bound at index 1, so
                // this update never moves a row to a new id. An entity whose id has no stored row
                // changes nothing.
                stmt.mDelegate.bindLong(14, value.id);
            }
        };
    }

    @Override
    public Object insert(final QuestionSet entity, Continuation c) {
        // Passing true asks CoroutinesRoom to run the task inside a transaction; the Object return
        // and the Continuation are how this suspending call surfaces in Java.
        return CoroutinesRoom.execute(database, true, new InsertQuestionSetTask(this, entity), c);
    }

    @Override
    public Object update(final QuestionSet entity, Continuation c) {
        return CoroutinesRoom.execute(database, true, new UpdateQuestionSetTask(this, entity), c);
    }

    @Override
    public Object delete(final QuestionSet entity, Continuation c) {
        return CoroutinesRoom.execute(database, true, new DeleteQuestionSetTask(this, entity), c);
    }

    /**
     * Looks up a set by qs_id with no published or enabled filter, unlike loadActiveQuestionSetOfType; returns null
     * when no row matches.
     */
    @Override
    public Object findQuestionSetById(int id, Continuation<? super QuestionSet> c) {
        final String sql = "SELECT * FROM question_sets WHERE qs_id = ?";
        // Takes a query from Room's pool with one argument slot; it is released in the finally
        // block, so it must not be used after call returns.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        int keyIndex = 1;

        query.bindLong(keyIndex, id);

        return CoroutinesRoom.execute(database, false, new Callable<QuestionSet>() {

            @Override
            public QuestionSet call() {
                // Runs the query without copying the cursor and without a cancellation signal.
                final Cursor c2 = DBUtil.query(database, query, false, null);

                try {
                    // Every index is resolved by name before any row is read, so a missing column
                    // throws IllegalArgumentException even when the result is empty.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_id");
                    final int qstIdIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_qst_id");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_title");
                    final int openingTextIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_opening_text");
                    final int closingTextIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_closing_text");
                    final int thanksTextIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_thanks_text");
                    final int questionsIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_questions");
                    final int isPublishedIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_is_published");
                    final int isEnabledIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_is_enabled");
                    final int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_updated_at");

                    final int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(c2, "as_is_finished");
                    final int answersIndex = CursorUtil.getColumnIndexOrThrow(c2, "as_answers");
                    final int asUpdatedAtIndex = CursorUtil.getColumnIndexOrThrow(c2, "as_updatedAt");

                    final QuestionSet result;
                    // Only the first row is mapped; an empty cursor yields null rather than an
                    // exception.
                    if(c2.moveToFirst()) {
                        final int _id = c2.getInt(idIndex);
                        final int _qstId = c2.getInt(qstIdIndex);
                        final String _title = c2.getString(titleIndex);
                        final String _openingText = c2.getString(openingTextIndex);
                        final String _closingText = c2.getString(closingTextIndex);
                        final String _thanksText = c2.getString(thanksTextIndex);
                        final String _list = c2.getString(questionsIndex);
                        final List<ApiQuestion> questions = listConverter.fromJson(_list);
                        final int isPublished = c2.getInt(isPublishedIndex);
                        final boolean _isPublished = isPublished != 0;
                        final int isEnabled = c2.getInt(isEnabledIndex);
                        final boolean _isEnabled = isEnabled != 0;
                        final long updatedAtMillis = c2.getLong(updatedAtIndex);
                        final hirondelle.date4j.DateTime _date = dateConverter.toDateTime(updatedAtMillis);

                        final AnswerSet answerSet;

                        // The AnswerSet is dropped only when all three as_ columns are NULL;
                        // otherwise it is rebuilt from whatever those columns hold.
                        if (c2.isNull(isFinishedIndex) && c2.isNull(answersIndex) && c2.isNull(asUpdatedAtIndex)) {
                            answerSet = null;
                        } else {
                            final int finished = c2.getInt(isFinishedIndex);
                            final boolean _finished = finished != 0;
                            final String _answers = c2.getString(answersIndex);
                            final List<ApiQuestionAnswer> answerList = answerConverter.fromJson(_answers);
                            final long asUpdatedMillis = c2.getLong(asUpdatedAtIndex);
                            final hirondelle.date4j.DateTime _asUpdatedAt = dateConverter.toDateTime(asUpdatedMillis);
                            answerSet = new AnswerSet(_finished, answerList, _asUpdatedAt);
                        }

                        result = new QuestionSet(
                                _id, _qstId, _title, _openingText, _closingText, _thanksText, questions, _isPublished, _isEnabled, _date, answerSet
                        );
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // The cursor is closed before the query is returned to the pool, and this also
                    // happens when mapping throws.
                    c2.close();
                    query.release();
                }
            }

        }, c);
    }

    /**
     * Loads the first published and enabled set of the given type, if that type is enabled as well.
     */
    @Override
    public Object loadActiveQuestionSetOfType(int qstId, Continuation<? super QuestionSet> c) {
        // The join adds the type's enabled flag to the set's own two flags, so disabling a type
        // hides all of its sets. For example, with qstId 3 and type 3 stored with qst_is_enabled =
        // 0, no row matches and the result is null. With no ORDER BY, when several sets match,
        // which one comes first is left to SQLite.
        final String sql = "SELECT * FROM question_sets JOIN question_set_types ON qst_id = qs_qst_id WHERE qs_is_published = 1 AND qs_is_enabled = 1 AND qst_is_enabled = 1 AND qs_qst_id = ?";

        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        int keyIndex = 1;

        query.bindLong(keyIndex, qstId);

        return CoroutinesRoom.execute(database, false, new Callable<QuestionSet>() {

            @Override
            public QuestionSet call() {
                final Cursor c2 = DBUtil.query(database, query, false, null);
                try {
                    
                    // Same mapping as findQuestionSetById; the two must change together.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_id");
                    // Columns are located by name, so the joined question_set_types columns in the
                    // SELECT * result are ignored here.
                    final int qstIdIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_qst_id");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_title");
                    final int openingTextIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_opening_text");
                    final int closingTextIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_closing_text");
                    final int thanksTextIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_thanks_text");
                    final int questionsIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_questions");
                    final int isPublishedIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_is_published");
                    final int isEnabledIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_is_enabled");
                    final int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c2, "qs_updated_at");

                    final int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(c2, "as_is_finished");
                    final int answersIndex = CursorUtil.getColumnIndexOrThrow(c2, "as_answers");
                    final int asUpdatedAtIndex = CursorUtil.getColumnIndexOrThrow(c2, "as_updatedAt");

                    final QuestionSet result;
                    // Only the first joined row becomes the result; any other matching sets are
                    // skipped.
                    if(c2.moveToFirst()) {
                        final int _id = c2.getInt(idIndex);
                        final int _qstId = c2.getInt(qstIdIndex);
                        final String _title = c2.getString(titleIndex);
                        final String _openingText = c2.getString(openingTextIndex);
                        final String _closingText = c2.getString(closingTextIndex);
                        final String _thanksText = c2.getString(thanksTextIndex);
                        final String _list = c2.getString(questionsIndex);
                        final List<ApiQuestion> questions = listConverter.fromJson(_list);
                        final int isPublished = c2.getInt(isPublishedIndex);
                        final boolean _isPublished = isPublished != 0;
                        final int isEnabled = c2.getInt(isEnabledIndex);
                        final boolean _isEnabled = isEnabled != 0;
                        final long updatedAtMillis = c2.getLong(updatedAtIndex);
                        final hirondelle.date4j.DateTime _date = dateConverter.toDateTime(updatedAtMillis);

                        final AnswerSet answerSet;

                        // Same all-NULL rule as findQuestionSetById: one non-NULL as_ column is enough to
                        // build an AnswerSet.
                        if (c2.isNull(isFinishedIndex) && c2.isNull(answersIndex) && c2.isNull(asUpdatedAtIndex)) {
                            answerSet = null;
                        } else {
                            final int finished = c2.getInt(isFinishedIndex);
                            final boolean _finished = finished != 0;
                            final String _answers = c2.getString(answersIndex);
                            final List<ApiQuestionAnswer> answerList = answerConverter.fromJson(_answers);
                            final long asUpdatedMillis = c2.getLong(asUpdatedAtIndex);
                            final hirondelle.date4j.DateTime _asUpdatedAt = dateConverter.toDateTime(asUpdatedMillis);
                            answerSet = new AnswerSet(_finished, answerList, _asUpdatedAt);
                        }

                        result = new QuestionSet(
                                _id, _qstId, _title, _openingText, _closingText, _thanksText, questions, _isPublished, _isEnabled, _date, answerSet);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Cleanup matches findQuestionSetById: close the cursor, then release the
                    // pooled query.
                    c2.close();
                    query.release();
                }
            }

        }, c);
    }

}
