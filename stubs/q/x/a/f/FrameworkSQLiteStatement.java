// Stand-in: the half-obfuscated name `q.x.a.f.FrameworkSQLiteStatement` of the framework statement
// (see f_2); every statement the stand-in makes is an androidx.sqlite.db.framework one, so it is this too.
package q.x.a.f;

import android.database.sqlite.SQLiteStatement;

public class FrameworkSQLiteStatement extends f_2 {
    protected FrameworkSQLiteStatement(SQLiteStatement delegate) {
        super(delegate);
    }
}
