// Stand-in for the Room runtime (see RoomDatabase): a query with its arguments.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private String sql;
    final Object[] args;

    RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount + 1];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    /** A copy with the same arguments, for the wrapping queries of the paging source. */
    public static RoomSQLiteQuery copyFrom(String sql, RoomSQLiteQuery other, int extraArgs) {
        RoomSQLiteQuery query = new RoomSQLiteQuery(sql, other.args.length - 1 + extraArgs);
        System.arraycopy(other.args, 0, query.args, 0, other.args.length);
        return query;
    }

    public int getArgCount() {
        return args.length - 1;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) program.bindNull(i);
            else if (arg instanceof Long) program.bindLong(i, (Long) arg);
            else if (arg instanceof Double) program.bindDouble(i, (Double) arg);
            else if (arg instanceof String) program.bindString(i, (String) arg);
            else program.bindBlob(i, (byte[]) arg);
        }
    }

    @Override public void bindNull(int index) { args[index] = null; }
    @Override public void bindLong(int index, long value) { args[index] = value; }
    @Override public void bindDouble(int index, double value) { args[index] = value; }
    @Override public void bindString(int index, String value) { args[index] = value; }
    @Override public void bindBlob(int index, byte[] value) { args[index] = value; }

    /** Room pools its queries; this stand-in makes a new one each time, so there is nothing to give back. */
    public void release() {
    }

    @Override
    public void close() {
    }
}
