// Stand-in for the Room runtime (see RoomDatabase): one compiled statement reused while it is free.
// A subclass gives its SQL as createQuery() or b(); `a()` is acquire, and the fields `c` (the cached
// statement) and `a` (its lock) are read by the app's code to hand the statement back.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public volatile q.x.a.f.FrameworkSQLiteStatement c;
    private final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected String createQuery() {
        return b();
    }

    public String b() {
        throw new UnsupportedOperationException("no SQL for " + getClass().getName());
    }

    public SupportSQLiteStatement acquire() {
        database.b();
        if (a.compareAndSet(false, true)) {
            if (c == null) c = (q.x.a.f.FrameworkSQLiteStatement) database.compileStatement(createQuery());
            return c;
        }
        return database.compileStatement(createQuery());
    }

    public q.x.a.f.FrameworkSQLiteStatement a() {
        return (q.x.a.f.FrameworkSQLiteStatement) acquire();
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == c) a.set(false);
    }
}
