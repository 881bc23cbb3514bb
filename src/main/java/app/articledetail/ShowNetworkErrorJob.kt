/*
 * Shows an error with no Throwable, then ends loading; each call is skipped while no view is
 * attached.
 */
package app.articledetail

import cz.garravik.app.ui.article_detail.ArticleDetailPresenter

class ShowNetworkErrorJob(private val presenter: ArticleDetailPresenter) {
    fun run() {
        presenter.view?.showError(null)
        presenter.view?.setLoading(false)
    }
}
