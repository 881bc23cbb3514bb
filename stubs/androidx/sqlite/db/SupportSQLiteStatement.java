// Stand-in for androidx.sqlite: a compiled statement (see SupportSQLiteProgram).
package androidx.sqlite.db;

/**
 * This stub has no simpleQueryForLong or simpleQueryForString, unlike androidx.sqlite.
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    void execute();

    int executeUpdateDelete();

    long executeInsert();
}
