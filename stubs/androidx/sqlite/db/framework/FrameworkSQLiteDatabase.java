// Stand-in for androidx.sqlite's framework database over android.database.sqlite.SQLiteDatabase.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    private final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(delegate.compileStatement(sql));
    }

    @Override public void beginTransaction() { delegate.beginTransaction(); }
    @Override public void setTransactionSuccessful() { delegate.setTransactionSuccessful(); }
    @Override public void endTransaction() { delegate.endTransaction(); }
    @Override public boolean inTransaction() { return delegate.inTransaction(); }

    @Override
    public Cursor query(String query) {
        return query(new SimpleSQLiteQuery(query));
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        return query(new SimpleSQLiteQuery(query, bindArgs));
    }

    @Override
    public Cursor query(final SupportSQLiteQuery query) {
        return delegate.rawQueryWithFactory((db, driver, editTable, sqlQuery) -> {
            query.bindTo(new ProgramBinder(sqlQuery));
            return new android.database.sqlite.SQLiteCursor(driver, editTable, sqlQuery);
        }, query.getSql(), new String[0], null);
    }

    @Override public void execSQL(String sql) { delegate.execSQL(sql); }
    @Override public void execSQL(String sql, Object[] bindArgs) { delegate.execSQL(sql, bindArgs); }
    @Override public int getVersion() { return delegate.getVersion(); }
    @Override public boolean isOpen() { return delegate.isOpen(); }
    @Override public String getPath() { return delegate.getPath(); }
    @Override public void close() { delegate.close(); }

    /** Binds a query's arguments into the framework program that runs it. */
    private static final class ProgramBinder implements SupportSQLiteProgram {
        private final SQLiteProgram program;

        ProgramBinder(SQLiteProgram program) {
            this.program = program;
        }

        @Override public void bindNull(int index) { program.bindNull(index); }
        @Override public void bindLong(int index, long value) { program.bindLong(index, value); }
        @Override public void bindDouble(int index, double value) { program.bindDouble(index, value); }
        @Override public void bindString(int index, String value) { program.bindString(index, value); }
        @Override public void bindBlob(int index, byte[] value) { program.bindBlob(index, value); }
        /**
         * Does nothing here, unlike androidx.sqlite's framework program, whose close closes the
         * program it wraps.
         */
        @Override public void close() { }
    }
}
