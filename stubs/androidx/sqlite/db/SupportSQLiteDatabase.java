// Stand-in for androidx.sqlite: an open database (see SupportSQLiteProgram).
package androidx.sqlite.db;

import android.database.Cursor;
import java.io.Closeable;

/**
 * Lacks insert, update and delete, which androidx.sqlite's interface declares.
 */
public interface SupportSQLiteDatabase extends Closeable {
    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    Cursor query(String query);

    Cursor query(String query, Object[] bindArgs);

    Cursor query(SupportSQLiteQuery query);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    int getVersion();

    boolean isOpen();

    String getPath();
}
