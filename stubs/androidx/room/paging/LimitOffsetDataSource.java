// Stand-in for the Room runtime (see androidx/room/RoomDatabase): pages a query with LIMIT/OFFSET on
// the real paging-common PositionalDataSource, and invalidates itself when an observed table changes.
package androidx.room.paging;

import android.database.Cursor;
import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class LimitOffsetDataSource<T> extends PositionalDataSource<T> {
    private final RoomSQLiteQuery sourceQuery;
    private final RoomDatabase db;
    private final InvalidationTracker.Observer observer;

    /**
     * inTransaction is ignored here, while Room runs its loads in a transaction when it is true.
     */
    protected LimitOffsetDataSource(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        this.db = db;
        this.sourceQuery = query;
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changed) {
                invalidate();
            }
        };
        // Room adds this as a weak observer. This stub holds it strongly until isInvalid removes
        // it.
        db.getInvalidationTracker().addObserver(observer);
    }

    @Override
    public boolean isInvalid() {
        // Room refreshes the tracker's versions first; this stub only reads the flag.
        boolean invalid = super.isInvalid();
        if (invalid) db.getInvalidationTracker().removeObserver(observer);
        return invalid;
    }

    public int countItems() {
        RoomSQLiteQuery count = RoomSQLiteQuery.copyFrom("SELECT COUNT(*) FROM ( " + sourceQuery.getSql() + " )", sourceQuery, 0);
        try (Cursor cursor = db.query(count)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    protected abstract List<T> convertRows(Cursor cursor);

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) {
        int total = countItems();
        if (total == 0) {
            callback.onResult(Collections.<T>emptyList(), 0, 0);
            return;
        }
        int position = computeInitialLoadPosition(params, total);
        int size = computeInitialLoadSize(params, position, total);
        List<T> rows = loadRange(position, size);
        if (rows.size() == size) callback.onResult(rows, position, total);
        else invalidate();
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) {
        callback.onResult(loadRange(params.startPosition, params.loadSize));
    }

    public List<T> loadRange(int startPosition, int loadCount) {
        RoomSQLiteQuery page = RoomSQLiteQuery.copyFrom("SELECT * FROM ( " + sourceQuery.getSql() + " ) LIMIT ? OFFSET ?", sourceQuery, 2);
        page.bindLong(page.getArgCount() - 1, loadCount);
        page.bindLong(page.getArgCount(), startPosition);
        try (Cursor cursor = db.query(page)) {
            return convertRows(cursor);
        }
    }
}
