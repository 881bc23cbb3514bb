/*
 * A raw-typed Callable run by the DAO's delete method. It deletes one article category through the
 * deletion adapter within a single transaction and returns the count, boxed as an Integer, which
 * the DAO passes on as its result.
 */
package app.storage.articlecategory;

import app.model.articlecategory.ArticleCategoryItem;

import java.util.concurrent.Callable;

public class DeleteArticleCategoryTask implements Callable {
    public final ArticleCategoryDao dao;
    public final ArticleCategoryItem entity;

    public DeleteArticleCategoryTask(ArticleCategoryDao dao, ArticleCategoryItem entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        // The database call in finally runs even if the adapter throws. The call after the adapter
        // runs only when it returns normally.
        dao.database.beginTransaction();
        try {
            int t = 0;
            // handle returns the number of rows the DELETE removed, which is 0 when no row has the
            // entity's id.
            t += dao.__deletionAdapterOfArticleCategoryItem.handle(entity);
            dao.database.setTransactionSuccessful();
            return t;
        } finally {
            dao.database.endTransaction();
        }
    }
}
