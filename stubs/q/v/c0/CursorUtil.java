// Stand-in: `q.v.c0.CursorUtil` is a half-obfuscated name of Room's androidx.room.util.CursorUtil.
package q.v.c0;

import android.database.Cursor;

public final class CursorUtil {
    public static int a(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
