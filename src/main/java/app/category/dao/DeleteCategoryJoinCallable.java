package app.category.dao;

import app.event.category.EventCategoryJoin;

import java.util.concurrent.Callable;

public class DeleteCategoryJoinCallable implements Callable<Integer> {

    public final EventCategoryJoinDao_Impl dao;
    public final EventCategoryJoin join;

    public DeleteCategoryJoinCallable(EventCategoryJoinDao_Impl dao, EventCategoryJoin join) {
        this.dao = dao;
        this.join = join;
    }

    /**
     * The count is handle()'s return value for this one pair.
     */
    @Override
    public Integer call() {
        int _total = 0;
        dao.database.beginTransaction();
        try {
            _total += dao.joinDeleteAdapter.handle(this.join);
            dao.database.setTransactionSuccessful();
        } finally {
            // Runs even when handle() or setTransactionSuccessful() throws, so each beginTransaction() call has a matching endTransaction().
            dao.database.endTransaction();
        }
        return _total;
    }
}
