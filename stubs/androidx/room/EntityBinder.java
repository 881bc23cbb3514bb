// Stand-in for the Room runtime (see RoomDatabase): the shared part of the entity adapters. A subclass
// gives its SQL as createQuery() or b() and binds a row in exactly one of the bind/d forms, which
// are the names the app's DAO code and WorkManager use for the same step.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityBinder<T> extends SharedSQLiteStatement {
    public EntityBinder(RoomDatabase database) {
        super(database);
    }

    protected void bind(SupportSQLiteStatement statement, T entity) {
        bind((androidx.sqlite.db.framework.FrameworkSQLiteStatement) statement, entity);
    }

    protected void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement statement, T entity) {
        bind((q.x.a.f.FrameworkSQLiteStatement) statement, entity);
    }

    protected void bind(q.x.a.f.FrameworkSQLiteStatement statement, T entity) {
        d(statement, entity);
    }

    public void d(q.x.a.f.FrameworkSQLiteStatement statement, T entity) {
        d((q.x.a.f.f_2) statement, entity);
    }

    public void d(q.x.a.f.f_2 statement, T entity) {
        throw new UnsupportedOperationException("no bind method for " + getClass().getName());
    }
}
