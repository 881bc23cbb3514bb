// Stand-in for androidx.sqlite (the Room runtime's SQLite layer), written for this project over
// android.database.sqlite: only the members that the app and WorkManager call.
package androidx.sqlite.db;

import java.io.Closeable;

/**
 * This stub has no clearBindings, unlike androidx.sqlite.
 */
public interface SupportSQLiteProgram extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
