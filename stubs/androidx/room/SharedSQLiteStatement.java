// Stand-in for the Room runtime (see RoomDatabase): one compiled statement reused while it is free.
// A subclass gives its SQL as createQuery(); the fields `mStmt` (the cached statement) and `mLock`
// (whether it is in use) are public here because the app's code reads them to hand the statement back.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    public final AtomicBoolean mLock = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement mStmt;
    private final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        database.assertNotSuspendingTransaction();
        if (mLock.compareAndSet(false, true)) {
            if (mStmt == null) mStmt = database.compileStatement(createQuery());
            return mStmt;
        }
        return database.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == mStmt) mLock.set(false);
    }
}
