/*
 * Applies the DAO's update adapter to one article inside a transaction, returning rows changed (0
 * when its id has no row); an exception skips setTransactionSuccessful, so endTransaction rolls
 * back.
 */
package app.articles.dao;

import app.articles.model.ArticleItem;
import java.util.concurrent.Callable;

public class ArticleUpdateCallable implements Callable<Integer> {
  public final ArticleDaoImpl dao;

  public final ArticleItem article;

  public ArticleUpdateCallable(final ArticleDaoImpl dao, final ArticleItem article) {
    this.dao = dao;
    this.article = article;
  }

  @Override
  public Integer call() {
    int _total = 0;
    dao.database.beginTransaction();
    try {
      _total +=dao.updateAdapter.handle(article);
      dao.database.setTransactionSuccessful();
      return _total;
    } finally {
      dao.database.endTransaction();
    }
  }
}
