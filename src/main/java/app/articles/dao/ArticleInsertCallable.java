/*
 * Inserts one article via the DAO's insertion adapter inside a transaction and returns its row id;
 * if insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls back.
 */
package app.articles.dao;

import app.articles.model.ArticleItem;
import java.util.concurrent.Callable;

public class ArticleInsertCallable implements Callable<Long> {
  public final ArticleDaoImpl dao;

  public final ArticleItem article;

  public ArticleInsertCallable(final ArticleDaoImpl dao, final ArticleItem article) {
    this.dao = dao;
    this.article = article;
  }

  @Override
  public Long call() {
    dao.database.beginTransaction();
    try {
      long _result = dao.insertionAdapter.insertAndReturnId(article);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
