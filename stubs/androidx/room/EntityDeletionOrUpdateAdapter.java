// Stand-in for the Room runtime (see RoomDatabase): deletes or updates entities with a shared statement.
// Binding as in EntityBinder.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * handleMultiple acquires the statement once per entity, unlike Room, which reuses one for all.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> extends EntityBinder<T> {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public final int handle(T entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
    }

    public final int handleMultiple(Iterable<? extends T> entities) {
        int total = 0;
        for (T entity : entities) total += handle(entity);
        return total;
    }
}
