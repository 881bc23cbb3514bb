// Stand-in for the Room runtime (see androidx/room/RoomDatabase): column lookups by name.
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {
    public static int getColumnIndex(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        return index >= 0 ? index : c.getColumnIndex("`" + name + "`");
    }

    public static int getColumnIndexOrThrow(Cursor c, String name) {
        int index = getColumnIndex(c, name);
        return index >= 0 ? index : c.getColumnIndexOrThrow(name);
    }
}
