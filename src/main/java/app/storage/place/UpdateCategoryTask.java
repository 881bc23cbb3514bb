package app.storage.place;

import app.model.articlecategory.ArticleCategoryItem;

import java.util.concurrent.Callable;

public class UpdateCategoryTask implements Callable {
    public final CategoryDao dao;
    public final ArticleCategoryItem entity;

    public UpdateCategoryTask(CategoryDao dao, ArticleCategoryItem entity) {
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
            t += dao.__updateAdapterOfArticleCategoryItem.handle(entity);
            dao.database.setTransactionSuccessful();
            return t;
        } finally {
            dao.database.endTransaction();
        }
    }
}
