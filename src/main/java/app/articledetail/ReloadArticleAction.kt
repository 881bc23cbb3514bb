/*
 * A no-argument callback that starts a coroutine in the presenter's scope on the IO dispatcher
 * each time it is called; articleId is read inside the coroutine, so the id current when it runs
 * is used.
 */
package app.articledetail

import cz.garravik.app.ui.article_detail.ArticleDetailPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Function-typed so it can be passed as a plain bus callback.
 */
class ReloadArticleAction(private val presenter: ArticleDetailPresenter): ()->Unit {
    override fun invoke() {
        // Another update stored new data: the article is looked up again. No update of its own
        // runs here, as that update's own bus event would start it again and again.
        presenter.launch(Dispatchers.IO) { presenter.loadArticle(presenter.articleId) }
    }
}
