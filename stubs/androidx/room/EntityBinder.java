// Stand-in for the Room runtime (see RoomDatabase): the shared part of the entity adapters. A subclass
// gives its SQL as createQuery() and binds a row in one of the two bind forms: WorkManager's adapters
// take the SupportSQLiteStatement, the app's DAO code the framework statement whose delegate it binds.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

/**
 * Room's adapters declare bind abstract; here an unoverridden bind throws
 * UnsupportedOperationException.
 */
public abstract class EntityBinder<T> extends SharedSQLiteStatement {
    public EntityBinder(RoomDatabase database) {
        super(database);
    }

    protected void bind(SupportSQLiteStatement statement, T entity) {
        bind((FrameworkSQLiteStatement) statement, entity);
    }

    protected void bind(FrameworkSQLiteStatement statement, T entity) {
        throw new UnsupportedOperationException("no bind method for " + getClass().getName());
    }
}
