package app.event.db;

import app.event.category.EventCategoryItem;

import java.util.concurrent.Callable;

/**
 * Updates the row with the category's id. setTransactionSuccessful() runs only after handle succeeds, and endTransaction() always
 * runs. Returns rows changed, 0 if none match.
 */
public class EventCategoryUpdateCallable implements Callable {
    public final EventCategoryDao dao;
    public final EventCategoryItem category;

    public EventCategoryUpdateCallable(EventCategoryDao dao,
                                       EventCategoryItem category) {
        this.dao = dao;
        this.category = category;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            int _total = 0;
            _total += dao.updateAdapter.handle(category);
            dao.db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.db.endTransaction();
        }
    }
}
