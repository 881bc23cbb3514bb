package app.event.db;

import app.event.category.EventCategoryItem;

import java.util.concurrent.Callable;

/**
 * Inserts or replaces the category. setTransactionSuccessful() is reached only when the insert returns, and endTransaction() runs in
 * finally regardless. Returns the rowid.
 */
public class EventCategoryInsertCallable implements Callable {
    public final EventCategoryDao     dao;
    public final EventCategoryItem category;

    public EventCategoryInsertCallable(EventCategoryDao dao,
                                       EventCategoryItem category) {
        this.dao = dao;
        this.category = category;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            final long _result = dao.insertAdapter.insertAndReturnId(category);
            dao.db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.db.endTransaction();
        }
    }
}
