// Stand-in for androidx.sqlite's framework statement over android.database.sqlite.SQLiteStatement
// (public here, with its delegate `mDelegate` public: the app's DAO code names it and binds the delegate).
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Lacks simpleQueryForLong, simpleQueryForString and clearBindings, which the androidx class has.
 */
public final class FrameworkSQLiteStatement implements SupportSQLiteStatement {
    public final SQLiteStatement mDelegate;

    FrameworkSQLiteStatement(SQLiteStatement delegate) {
        this.mDelegate = delegate;
    }

    @Override public void bindNull(int index) { mDelegate.bindNull(index); }
    @Override public void bindLong(int index, long value) { mDelegate.bindLong(index, value); }
    @Override public void bindDouble(int index, double value) { mDelegate.bindDouble(index, value); }
    @Override public void bindString(int index, String value) { mDelegate.bindString(index, value); }
    @Override public void bindBlob(int index, byte[] value) { mDelegate.bindBlob(index, value); }
    @Override public void execute() { mDelegate.execute(); }
    @Override public int executeUpdateDelete() { return mDelegate.executeUpdateDelete(); }
    @Override public long executeInsert() { return mDelegate.executeInsert(); }
    @Override public void close() { mDelegate.close(); }
}
