// Stand-in for androidx.sqlite's factory of framework open helpers (see FrameworkSQLiteDatabase).
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    /** An android SQLiteOpenHelper whose callbacks go to the configuration's callback. */
    private static final class Helper implements SupportSQLiteOpenHelper {
        private final SQLiteOpenHelper delegate;
        private FrameworkSQLiteDatabase wrapped;

        Helper(SupportSQLiteOpenHelper.Configuration configuration) {
            final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
            // No DatabaseErrorHandler is given here, unlike androidx.sqlite, so a corrupt file
            // gets only the framework's default handling.
            delegate = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
                @Override public void onConfigure(SQLiteDatabase db) { callback.onConfigure(wrap(db)); }
                @Override public void onCreate(SQLiteDatabase db) { callback.onCreate(wrap(db)); }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { callback.onUpgrade(wrap(db), oldVersion, newVersion); }
                @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) { callback.onDowngrade(wrap(db), oldVersion, newVersion); }
                @Override public void onOpen(SQLiteDatabase db) { callback.onOpen(wrap(db)); }
            };
        }

        private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
            if (wrapped == null || !wrapped.isOpen()) wrapped = new FrameworkSQLiteDatabase(db);
            return wrapped;
        }

        @Override public String getDatabaseName() { return delegate.getDatabaseName(); }
        @Override public SupportSQLiteDatabase getWritableDatabase() { return wrap(delegate.getWritableDatabase()); }
        /**
         * Always opens the database for writing, unlike androidx.sqlite, which asks the framework
         * helper for a readable database.
         */
        @Override public SupportSQLiteDatabase getReadableDatabase() { return getWritableDatabase(); }
        @Override public void close() { delegate.close(); }
    }
}
