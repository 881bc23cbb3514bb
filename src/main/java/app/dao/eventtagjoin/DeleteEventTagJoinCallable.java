package app.dao.eventtagjoin;

import app.event.tag.EventTagJoin;

import java.util.concurrent.Callable;

public class DeleteEventTagJoinCallable implements Callable {
    public final EventTagJoinDao_Impl dao;
    public final EventTagJoin join;

    public DeleteEventTagJoinCallable(EventTagJoinDao_Impl dao, EventTagJoin join) {
        this.dao = dao;
        this.join = join;
    }

    @Override
    public Object call() {
        // endTransaction() runs in finally even if the delete throws, and in that case setTransactionSuccessful() is skipped.
        dao.database.beginTransaction();
        try {
            Integer result = 0;
            // Rows removed, which is 0 when the pair was not stored.
            result += dao.deleteAdapter.handle(join);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
