/*
 * Updates the row whose id matches the given TextItem through TextDao's update adapter inside a
 * transaction, and returns the count of changed rows (0 if none matched).
 */
package app.storage.texts;

import app.text.model.TextItem;

import java.util.concurrent.Callable;

public class UpdateTextTask implements Callable {
    public final TextDao dao;
    public final TextItem entity;

    public UpdateTextTask(TextDao dao, TextItem entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        dao.database.beginTransaction();
        try {
            int t = 0;
            t += dao.__updateAdapterOfTextItem.handle(entity);
            dao.database.setTransactionSuccessful();
            return t;
        } finally {
            // Runs even when handle throws, so the transaction is always closed; without
            // setTransactionSuccessful it rolls back.
            dao.database.endTransaction();
        }
    }
}
