/*
 * Inserts one TextItem through TextDao's insertion adapter inside a transaction and returns the
 * new row id as a Long. Because the statement is INSERT OR REPLACE, an existing row with the same
 * id is replaced instead of causing a failure.
 */
package app.storage.texts;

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
        dao.database.beginTransaction();
        try {
            long inserted = dao.__insertionAdapterOfTextItem.insertAndReturnId(entity);
            dao.database.setTransactionSuccessful();
            return inserted;
        } finally {
            dao.database.endTransaction();
        }
    }
}
