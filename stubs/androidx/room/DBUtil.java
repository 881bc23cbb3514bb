// Stand-in: `androidx.room.DBUtil` is the name under which part of the app's DAO code calls Room's
// androidx.room.util.DBUtil (stand-in); `b` is the obfuscated form of query.
package androidx.room;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.sqlite.db.SupportSQLiteQuery;

public class DBUtil {
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return androidx.room.util.DBUtil.query(db, query, maybeCopy, signal);
    }

    public static Cursor b(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return query(db, query, maybeCopy, signal);
    }
}
