/*
 * A Callable that uses the DAO's public database and insertion adapter, so the caller decides
 * where it runs.
 */
package app.place.category.dao;

import app.place.category.PlaceCategoryItem;
import java.util.concurrent.Callable;

/**
 * Inserts one place category (replacing a row with the same id) inside a transaction.
 */
public class InsertPlaceCategoryCallable implements Callable<Long> {
  public final PlaceCategoryDao_Impl dao;

  public final PlaceCategoryItem item;

  public InsertPlaceCategoryCallable(final PlaceCategoryDao_Impl dao, final PlaceCategoryItem item) {
    this.dao = dao;
    this.item = item;
  }

  @Override
  public Long call() {
    dao.database.beginTransaction();
    try {
      long _result = dao.insertionAdapter.insertAndReturnId(item);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction always runs; if insertAndReturnId throws, setTransactionSuccessful is
      // skipped and the insert is rolled back.
      dao.database.endTransaction();
    }
  }
}
