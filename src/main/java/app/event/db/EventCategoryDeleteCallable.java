package app.event.db;

import app.event.category.EventCategoryItem;

import java.util.concurrent.Callable;

/**
 * Deletes by ec_id alone. l() runs only after handle returns normally, and g() always runs.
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
        dao.db.c();
        try {
            int _total = 0;
            _total += dao.deleteAdapter.handle(category);
            dao.db.l();
            return _total;
        } finally {
            dao.db.g();
        }
    }
}
