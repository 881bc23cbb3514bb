// Stand-in for androidx.sqlite's framework statement over android.database.sqlite.SQLiteStatement
// (public here: the app's DAO code names it and reads its delegate).
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

public final class FrameworkSQLiteStatement extends q.x.a.f.FrameworkSQLiteStatement {
    FrameworkSQLiteStatement(SQLiteStatement delegate) {
        super(delegate);
    }
}
