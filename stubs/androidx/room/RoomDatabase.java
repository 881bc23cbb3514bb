// Stand-in for the Room runtime (androidx.room), written for this project over android.database.sqlite:
// only the members that the app's generated DAO code and WorkManager call.
package androidx.room;

import android.database.Cursor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Unlike Room, nothing checks for the main thread, so allowMainThreadQueries does nothing and
 * queries run on any thread; the default query executor is a fixed pool of four threads rather
 * than Room's shared IO executor; findMigrationPath handles upgrades only and returns null for a
 * downgrade; and build skips Room's checks, so createFromAsset on an in-memory builder is silently
 * ignored where Room throws IllegalArgumentException.
 */
public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper openHelper;
    private final InvalidationTracker invalidationTracker;
    private Executor queryExecutor;
    private Executor transactionExecutor;
    private final Map<String, Object> backingFieldMap = new ConcurrentHashMap<>();

    public RoomDatabase() {
        invalidationTracker = createInvalidationTracker();
    }

    public void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
        mCallbacks = configuration.callbacks;
        queryExecutor = configuration.queryExecutor;
        transactionExecutor = new TransactionExecutor(queryExecutor);
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    public Executor getQueryExecutor() {
        return queryExecutor;
    }

    public Executor getTransactionExecutor() {
        return transactionExecutor;
    }

    public Map<String, Object> getBackingFieldMap() {
        return backingFieldMap;
    }

    public boolean isOpen() {
        SupportSQLiteDatabase db = mDatabase;
        return db != null && db.isOpen();
    }

    public void close() {
        if (isOpen()) openHelper.close();
    }

    public boolean inTransaction() {
        return openHelper.getWritableDatabase().inTransaction();
    }

    /** Called from the generated open helper on every open: starts change tracking. */
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        invalidationTracker.internalInit(db);
    }

    public void assertNotSuspendingTransaction() {
        if (!inTransaction() && SuspendingTransaction.ID.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context"
                    + " inherited from a suspending transaction.");
        }
    }

    public void beginTransaction() {
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        SupportSQLiteDatabase db = openHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) invalidationTracker.refreshVersions();
    }

    public void runInTransaction(Runnable body) {
        beginTransaction();
        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public Cursor query(SupportSQLiteQuery query) {
        return openHelper.getWritableDatabase().query(query);
    }

    public Cursor query(String query, Object[] args) {
        return openHelper.getWritableDatabase().query(query, args);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    /** Runs tasks one after another on the query executor, as Room's transaction executor does. */
    private static final class TransactionExecutor implements Executor {
        private final Executor executor;
        private final java.util.ArrayDeque<Runnable> tasks = new java.util.ArrayDeque<>();
        private Runnable active;

        TransactionExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public synchronized void execute(final Runnable command) {
            tasks.offer(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            if (active == null) scheduleNext();
        }

        private synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) executor.execute(active);
        }
    }

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }
    }

    public static class MigrationContainer {
        private final HashMap<Integer, HashMap<Integer, Migration>> migrations = new HashMap<>();

        public void addMigrations(Migration... list) {
            for (Migration migration : list) {
                HashMap<Integer, Migration> targets = migrations.get(migration.startVersion);
                if (targets == null) migrations.put(migration.startVersion, targets = new HashMap<>());
                targets.put(migration.endVersion, migration);
            }
        }

        /** The chain of migrations from start to end, each step as far as it goes, or null if there is none. */
        public List<Migration> findMigrationPath(int start, int end) {
            List<Migration> path = new ArrayList<>();
            while (start < end) {
                HashMap<Integer, Migration> targets = migrations.get(start);
                if (targets == null) return null;
                Migration best = null;
                for (Map.Entry<Integer, Migration> e : targets.entrySet()) {
                    if (e.getKey() <= end && (best == null || e.getKey() > best.endVersion)) best = e.getValue();
                }
                if (best == null) return null;
                path.add(best);
                start = best.endVersion;
            }
            return start == end ? path : null;
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Class<T> klass;
        private final Context context;
        private final String name;
        private final List<Callback> callbacks = new ArrayList<>();
        private final MigrationContainer migrationContainer = new MigrationContainer();
        private Executor queryExecutor;
        private SupportSQLiteOpenHelper.Factory factory;
        private boolean requireMigration = true;
        private String copyFromAssetPath;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            migrationContainer.addMigrations(migrations);
            return this;
        }

        public Builder<T> addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder<T> fallbackToDestructiveMigration() {
            requireMigration = false;
            return this;
        }

        public Builder<T> allowMainThreadQueries() {
            return this;
        }

        public Builder<T> setQueryExecutor(Executor executor) {
            queryExecutor = executor;
            return this;
        }

        public Builder<T> openHelperFactory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
            return this;
        }

        public Builder<T> createFromAsset(String assetPath) {
            copyFromAssetPath = assetPath;
            return this;
        }

        public T build() {
            if (queryExecutor == null) queryExecutor = Executors.newFixedThreadPool(4);
            SupportSQLiteOpenHelper.Factory helperFactory = factory != null ? factory : new FrameworkSQLiteOpenHelperFactory();
            if (copyFromAssetPath != null && name != null) {
                helperFactory = new AssetCopyOpenHelperFactory(context, copyFromAssetPath, helperFactory);
            }
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name, helperFactory,
                    migrationContainer, callbacks, queryExecutor, requireMigration);
            T db = Room.getGeneratedImplementation(klass, "_Impl");
            db.init(configuration);
            return db;
        }
    }

    /** Marks the coroutine of a suspending transaction (see withTransaction). */
    static final class SuspendingTransaction {
        static final ThreadLocal<Integer> ID = new ThreadLocal<>();
    }
}
