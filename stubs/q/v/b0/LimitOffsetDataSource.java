// Stand-in: the half-obfuscated name `q.v.b0.LimitOffsetDataSource` of Room's paging source (see q.v.b0.a).
package q.v.b0;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public abstract class LimitOffsetDataSource<T> extends a<T> {
    protected LimitOffsetDataSource(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(db, query, inTransaction, tables);
    }
}
