/*
 * A raw-typed Callable run by the DAO's insert method. It inserts one article category through the
 * insertion adapter within a single transaction and returns the row id, boxed as a Long, as the
 * DAO's result.
 */
package app.storage.articlecategory;

import app.model.articlecategory.ArticleCategoryItem;

import java.util.concurrent.Callable;

public class InsertArticleCategoryTask implements Callable {
    public final ArticleCategoryDao dao;
    public final ArticleCategoryItem entity;

    public InsertArticleCategoryTask(ArticleCategoryDao dao, ArticleCategoryItem entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        // The database call in finally runs even if the adapter throws. The call after the adapter
        // runs only when it returns normally.
        dao.database.beginTransaction();
        try {
            // Because the statement is INSERT OR REPLACE, an existing ac_id is overwritten rather
            // than making the insert fail, and a row id comes back in both cases.
            long inserted = dao.__insertionAdapterOfArticleCategoryItem.insertAndReturnId(entity);
            dao.database.setTransactionSuccessful();
            return inserted;
        } finally {
            dao.database.endTransaction();
        }
    }
}
