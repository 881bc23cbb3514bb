// Stand-in for androidx.sqlite: a query from SQL text and an argument array.
package androidx.sqlite.db;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String sql;
    private final Object[] args;

    public SimpleSQLiteQuery(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    public SimpleSQLiteQuery(String sql) {
        this(sql, null);
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            // Unlisted types are bound as their toString() text here; androidx.sqlite throws
            // IllegalArgumentException for them.
            if (arg == null) program.bindNull(index);
            else if (arg instanceof byte[]) program.bindBlob(index, (byte[]) arg);
            else if (arg instanceof Float || arg instanceof Double) program.bindDouble(index, ((Number) arg).doubleValue());
            else if (arg instanceof Number) program.bindLong(index, ((Number) arg).longValue());
            else if (arg instanceof Boolean) program.bindLong(index, (Boolean) arg ? 1 : 0);
            else program.bindString(index, arg.toString());
        }
    }
}
