package cz.garravik.app.ui.article_detail

import app.events.bus.CloseActivityBus
import app.events.bus.UpdatedDataBus
import app.result.BaseRepository
import app.result.Failure
import app.result.NetworkFailure
import app.result.Success
import app.result.UnknownHostFailure
import app.update.UpdateDataManager
import app.articles.dao.ArticleSource
import app.articledetail.ArticleDetailView
import app.articledetail.ShowNetworkErrorJob
import app.articledetail.ShowUpdateErrorJob
import app.articledetail.UpdateSuccessJob
import cz.garravik.app.ui.BaseActivityPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

/**
 * Class ArticleDetailPresenter - Presenter for the article detail.
 *
 * @property updateDataManager class for fetching data from Internet
 * @property articlesStorage class responsible for fetching articles
 *
 */

class ArticleDetailPresenter @Inject constructor (
    private val updateDataManager: UpdateDataManager,
    private val articlesStorage: ArticleSource,
    val updatedDataBus: UpdatedDataBus,
    closeActivityBus: CloseActivityBus) : BaseActivityPresenter<ArticleDetailView>(closeActivityBus) {

    override fun getAttachedManagers(): List<BaseRepository> {
            // Every call sets loading on the update manager, not only the first one.
            updateDataManager.loading = true
            return listOf(updateDataManager)
        }

    /**
     * Set this before calling loadData; the default 0 is passed to storage unchanged.
     */
    var articleId: Long = 0

    /**
     * Method for loading specific article by id [articleId]
     * @param articleId ID of article to load
     * @return true if article is found
     */
    suspend fun loadArticle(articleId: Long): Boolean {
        // The storage lookup runs on the caller's dispatcher; only showing the article switches to
        // Main.
        val article = articlesStorage.getArticleById(articleId)
        if (article != null) {
            withContext(Dispatchers.Main) {
                view?.showArticle(article)
            }
            return true
        }
        return false
    }

    /**
     * Method for loading data. If the article is not found in storage, update data from the Internet.
     */
    fun loadData() {
        try {
            launch(Dispatchers.IO) {
                val result = loadArticle(articleId)
                // A stored article ends the work here, so no network update runs and no loading
                // indicator appears.
                if (result) return@launch
                withContext(Dispatchers.Main) { view?.setLoading(true) }
                val updateResult = updateDataManager.updateDataFromApiSuspend()
                if (updateResult is Success) {
                    onUpdateSuccess()
                } else {
                    // Every result that is not Success is treated as a Failure. Network and
                    // unknown-host failures and other failures each end the loading with an error.
                    val failure = updateResult as Failure
                    when (failure) {
                        is UnknownHostFailure, is NetworkFailure -> showNetworkError()
                        else -> showUpdateError(failure.throwable)
                    }
                }
            }
       } catch (e: Throwable) {
            if (Timber.treeCount() > 0) Timber.e(e, "Error loading articles")
            view?.showError(e)
       }
    }

    private suspend fun onUpdateSuccess() {
        withContext(Dispatchers.IO) {
            // After a successful update the article is looked up again in storage; still missing,
            // it ends in an error.
            UpdateSuccessJob(this@ArticleDetailPresenter).run()
        }
    }

    private suspend fun showNetworkError() {
        withContext(Dispatchers.Main) {
            ShowNetworkErrorJob(this@ArticleDetailPresenter).run()
        }
    }

    private suspend fun showUpdateError(throwable: Throwable?) {
        withContext(Dispatchers.Main) {
            ShowUpdateErrorJob(this@ArticleDetailPresenter, throwable).run()
        }
    }


}
