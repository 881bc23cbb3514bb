/*
 * Hands the stored, possibly null error to the view, then ends loading; each call is skipped while
 * no view is attached.
 */
package app.articledetail

import cz.garravik.app.ui.article_detail.ArticleDetailPresenter

class ShowUpdateErrorJob(private val presenter: ArticleDetailPresenter, private val error: Throwable?) {
    fun run() {
        presenter.view?.showError(error)
        presenter.view?.setLoading(false)
    }
}
