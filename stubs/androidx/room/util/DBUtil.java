// Stand-in for the Room runtime (see androidx/room/RoomDatabase): query helpers.
package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        // Room passes signal on to the query and may copy the cursor; this stub ignores both.
        return db.query(query);
    }

    /** Drops the sync triggers Room makes for FTS tables (none of this stand-in's own triggers). */
    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (cursor.moveToNext()) triggers.add(cursor.getString(0));
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
        }
    }
}
