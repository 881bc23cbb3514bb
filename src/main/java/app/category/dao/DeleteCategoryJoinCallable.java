package app.category.dao;

import app.event.category.EventCategoryJoin;

import java.util.concurrent.Callable;

public class DeleteCategoryJoinCallable implements Callable<Integer> {

    public final EventCategoryDao dao;
    public final EventCategoryJoin join;

    public DeleteCategoryJoinCallable(EventCategoryDao dao, EventCategoryJoin join) {
        this.dao = dao;
        this.join = join;
    }

    /**
     * The count is e()'s return value for this one pair.
     */
    @Override
    public Integer call() {
        int _total = 0;
        dao.database.c();
        try {
            _total += dao.joinDeleteAdapter.e(this.join);
            dao.database.l();
        } finally {
            // Runs even when e() or l() throws, so each c() call has a matching g().
            dao.database.g();
        }
        return _total;
    }
}
