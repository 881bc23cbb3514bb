/*
 * A Callable that uses the DAO's public database and deletion adapter, so the caller decides where
 * it runs.
 */
package app.place.category.dao;

import app.place.category.PlaceCategoryItem;
import java.util.concurrent.Callable;

/**
 * Deletes one place category by id inside a transaction; returns the rows deleted.
 */
public class DeletePlaceCategoryCallable implements Callable<Integer> {
  public final PlaceCategoryDao_Impl dao;

  public final PlaceCategoryItem item;

  public DeletePlaceCategoryCallable(final PlaceCategoryDao_Impl dao, final PlaceCategoryItem item) {
    this.dao = dao;
    this.item = item;
  }

  @Override
  public Integer call() {
    dao.database.beginTransaction();
    try {
      int _result = dao.deletionAdapter.handle(item);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction always runs; if handle throws, setTransactionSuccessful is skipped and the
      // delete is rolled back.
      dao.database.endTransaction();
    }
  }
}
