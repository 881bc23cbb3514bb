// Stand-in for the Room runtime (see RoomDatabase): tells observers which tables changed. As in Room,
// temporary triggers mark a table in a temp log table on every write; after the outermost
// transaction ends the log is read, cleared and the observers of the marked tables are called.
package androidx.room;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Room, the shadow-table and view maps are ignored, so an observer naming a view is matched
 * only against that name; triggers are made for every table on open, not only for observed ones;
 * refreshVersions runs at once on the calling thread instead of on the query executor; and
 * createLiveData ignores inTransaction, always computing on the query executor where Room would
 * use the transaction executor.
 */
public class InvalidationTracker {
    private static final String LOG_TABLE = "room_table_modification_log";
    private final RoomDatabase database;
    private final String[] tableNames;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile SupportSQLiteDatabase trackedDb;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = new String[tableNames.length];
        for (int i = 0; i < tableNames.length; i++) this.tableNames[i] = tableNames[i].toLowerCase(Locale.US);
    }

    void internalInit(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE
                + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        for (int id = 0; id < tableNames.length; id++) {
            db.execSQL("INSERT OR IGNORE INTO " + LOG_TABLE + " VALUES(" + id + ", 0)");
            for (String op : new String[]{"INSERT", "UPDATE", "DELETE"}) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tableNames[id] + "_" + op
                        + "` AFTER " + op + " ON `" + tableNames[id] + "` BEGIN UPDATE " + LOG_TABLE
                        + " SET invalidated = 1 WHERE table_id = " + id + " AND invalidated = 0; END");
            }
        }
        trackedDb = db;
    }

    /** Reads and clears the log, then tells each observer whose tables were written. */
    void refreshVersions() {
        SupportSQLiteDatabase db = trackedDb;
        if (db == null || !db.isOpen() || db.inTransaction()) return;
        Set<String> changed = new HashSet<>();
        synchronized (this) {
            try (Cursor cursor = db.query("SELECT table_id FROM " + LOG_TABLE + " WHERE invalidated = 1")) {
                while (cursor.moveToNext()) changed.add(tableNames[cursor.getInt(0)]);
            }
            if (changed.isEmpty()) return;
            db.execSQL("UPDATE " + LOG_TABLE + " SET invalidated = 0 WHERE invalidated = 1");
        }
        for (Observer observer : observers) {
            Set<String> hit = new HashSet<>();
            for (String table : observer.tables) {
                if (changed.contains(table.toLowerCase(Locale.US))) hit.add(table);
            }
            if (!hit.isEmpty()) observer.onInvalidated(hit);
        }
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** A LiveData that runs the computation when active and again after each write to the tables. */
    public <T> LiveData<T> createLiveData(String[] tables, boolean inTransaction, final Callable<T> computeFunction) {
        return new LiveData<T>() {
            private final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tables) {
                @Override
                public void onInvalidated(Set<String> changedTables) {
                    if (hasActiveObservers()) compute();
                }
            };

            @Override
            protected void onActive() {
                InvalidationTracker.this.addObserver(observer);
                compute();
            }

            @Override
            protected void onInactive() {
                InvalidationTracker.this.removeObserver(observer);
            }

            private void compute() {
                database.getQueryExecutor().execute(() -> {
                    try {
                        postValue(computeFunction.call());
                    } catch (Exception e) {
                        throw new RuntimeException("Exception while computing database live data.", e);
                    }
                });
            }
        };
    }

    public abstract static class Observer {
        final String[] tables;

        protected Observer(String firstTable, String... rest) {
            List<String> all = new ArrayList<>(Arrays.asList(rest));
            all.add(firstTable);
            this.tables = all.toArray(new String[0]);
        }

        public Observer(String[] tables) {
            this.tables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
