/*
 * Reloads the article for the presenter's articleId; if loadArticle returns false, an error
 * without a Throwable is shown. View calls run on Dispatchers.Main.
 */
package app.articledetail

import cz.garravik.app.ui.article_detail.ArticleDetailPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSuccessJob(private val presenter: ArticleDetailPresenter) {

    suspend fun run() {
        if (!presenter.loadArticle(presenter.articleId)) {
            withContext(Dispatchers.Main) {
                presenter.view?.showError(null)
            }
        }
        // Loading ends on both the success and failure paths.
        withContext(Dispatchers.Main) {
            presenter.view?.setLoading(false)
        }
    }
}
