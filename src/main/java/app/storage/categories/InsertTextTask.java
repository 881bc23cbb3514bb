package app.storage.categories;

import app.text.model.TextItem;

import java.util.concurrent.Callable;

public class InsertTextTask implements Callable {
    public final TextDao dao;
    public final TextItem entity;

    public InsertTextTask(TextDao dao, TextItem entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        // The database call in finally runs even if the adapter throws. The one after the adapter
        // runs only on success.
        dao.database.c();
        try {
            long inserted = dao.__insertionAdapterOfTextItem.g(entity);
            dao.database.l();
            return inserted;
        } finally {
            dao.database.g();
        }
    }
}
