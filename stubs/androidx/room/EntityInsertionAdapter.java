// Stand-in for the Room runtime (see RoomDatabase): inserts entities with a shared statement.
// Binding as in EntityBinder.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Room also has array overloads, and its insertAndReturnIdsList reuses one statement instead of
 * acquiring one per entity.
 */
public abstract class EntityInsertionAdapter<T> extends EntityBinder<T> {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public final void insert(T entity) {
        insertAndReturnId(entity);
    }

    public final void insert(Iterable<? extends T> entities) {
        SupportSQLiteStatement stmt = acquire();
        try {
            for (T entity : entities) {
                bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            release(stmt);
        }
    }

    public final long insertAndReturnId(T entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    public final List<Long> insertAndReturnIdsList(Iterable<? extends T> entities) {
        List<Long> ids = new ArrayList<>();
        for (T entity : entities) ids.add(insertAndReturnId(entity));
        return ids;
    }
}
