package app.articledetail

import cz.garravik.app.ui.article_detail.ArticleDetailPresenter

/**
 * Function-typed so it can be passed as a plain retry callback.
 */
class ArticleDetailRetryAction(private val presenter: ArticleDetailPresenter): ()->Unit {
    override fun invoke() {
        presenter.loadData()
    }
}
