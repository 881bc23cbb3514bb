// Stand-in: `q.v.b` is the obfuscated name of Room's CoroutinesRoom; `a` hands on to the app's own
// androidx.room.CoroutinesRoom.execute.
package q.v;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

public final class b {
    public static <R> Object a(RoomDatabase db, boolean inTransaction, Callable<R> callable, Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, inTransaction, callable, continuation);
    }
}
