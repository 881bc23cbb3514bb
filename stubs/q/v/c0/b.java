// Stand-in: `q.v.c0.b` is the obfuscated name of Room's androidx.room.util.CursorUtil (stand-in).
package q.v.c0;

import android.database.Cursor;

public final class b {
    public static int a(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
