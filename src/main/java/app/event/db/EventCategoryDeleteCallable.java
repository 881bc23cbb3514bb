package app.event.db;

import app.event.category.EventCategoryItem;

import java.util.concurrent.Callable;

/**
 * Deletes by ec_id alone. setTransactionSuccessful() runs only after handle returns normally, and endTransaction() always runs.
 * Returns rows removed, 0 if none.
 */
public class EventCategoryDeleteCallable implements Callable {
    public final EventCategoryDao dao;
    public final EventCategoryItem category;

    public EventCategoryDeleteCallable(EventCategoryDao dao,
                                       EventCategoryItem category) {
        this.dao = dao;
        this.category = category;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            int _total = 0;
            _total += dao.deleteAdapter.handle(category);
            dao.db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.db.endTransaction();
        }
    }
}
