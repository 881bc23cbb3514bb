// Stand-in: `q.v.b0.a` is the obfuscated name of Room's paging LimitOffsetDataSource (stand-in);
// its subclasses convert a page's rows in `k`.
package q.v.b0;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import java.util.List;

public abstract class a<T> extends androidx.room.paging.LimitOffsetDataSource<T> {
    protected a(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(db, query, inTransaction, tables);
    }

    public abstract List<T> k(Cursor cursor);

    @Override
    protected List<T> convertRows(Cursor cursor) {
        return k(cursor);
    }
}
