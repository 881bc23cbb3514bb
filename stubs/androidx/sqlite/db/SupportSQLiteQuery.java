// Stand-in for androidx.sqlite: a query whose arguments are bound into a program.
package androidx.sqlite.db;

/**
 * This stub has no getArgCount, unlike androidx.sqlite.
 */
public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
