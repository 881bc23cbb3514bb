// Stand-in: `q.x.a.f.f_2` is the obfuscated name under which the app's DAO code uses the framework
// SQLite statement of androidx.sqlite (stand-in, see androidx/sqlite/db). Field `e` (also
// `mDelegate`) is the wrapped android.database.sqlite.SQLiteStatement, `e()` runs an UPDATE/DELETE.
package q.x.a.f;

import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class f_2 implements SupportSQLiteStatement {
    public final SQLiteStatement e;
    public final SQLiteStatement mDelegate;

    protected f_2(SQLiteStatement delegate) {
        this.e = delegate;
        this.mDelegate = delegate;
    }

    public int e() {
        return executeUpdateDelete();
    }

    @Override public void bindNull(int index) { e.bindNull(index); }
    @Override public void bindLong(int index, long value) { e.bindLong(index, value); }
    @Override public void bindDouble(int index, double value) { e.bindDouble(index, value); }
    @Override public void bindString(int index, String value) { e.bindString(index, value); }
    @Override public void bindBlob(int index, byte[] value) { e.bindBlob(index, value); }
    @Override public void execute() { e.execute(); }
    @Override public int executeUpdateDelete() { return e.executeUpdateDelete(); }
    @Override public long executeInsert() { return e.executeInsert(); }
    @Override public void close() { e.close(); }
}
