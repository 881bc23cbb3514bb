/*
 * Loads all article categories on the IO dispatcher, then on the main dispatcher subscribes to the
 * stream of articles before the current time in the Prague zone. Each emitted list gets its
 * category image and color before reaching the view. The subscription is kept in disposables.
 * After subscribeToUpdates, each update bus event clears those disposables, subscribes again and
 * reloads.
 */
package cz.garravik.app.ui.articles_list

import app.events.bus.UpdatedDataBus
import app.articles.model.ArticleItem as Article
import app.model.articlecategory.ArticleCategoryItem
import app.articles.dao.ArticleSource
import app.storage.articlecategory.ArticleCategorySource
import app.config.DateFormats
import hirondelle.date4j.DateTime
import app.news.list.NewsListView
import cz.garravik.app.ui.FragmentPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Class ArticlesListPresenter - Presenter for the list of articles
 *
 */
class ArticlesListPresenter @Inject constructor(
        private val articleCategoriesStorage: ArticleCategorySource,
        private val articlesStorage: ArticleSource,
        private val updatedDataBus: UpdatedDataBus
) : FragmentPresenter<NewsListView>() {

    private var categories: List<ArticleCategoryItem> = emptyList()

    fun loadData() {
        launch(Dispatchers.IO) {
            // Categories are stored before the inner launch starts, so the map below can match
            // each article to its category.
            categories = articleCategoriesStorage.getAllArticleCategories()
            launch(Dispatchers.Main) {
                val tz = DateFormats.pragueZone
                disposables.add(articlesStorage.observeArticlesBefore(DateTime.forInstant(System.currentTimeMillis(), tz))
                        .map { programArticles ->
                            for (article in programArticles) {
                                // An article whose categoryId matches no category gets a null
                                // image and color.
                                val category = categories.find { it.id == article.categoryId }
                                // Takes the first image with content type 11 or 12, or null if
                                // there is none.
                                val image = category?.images?.find { it.contentType == 11 || it.contentType == 12 }
                                article.categoryImage = image
                                article.categoryColor = category?.color
                            }
                            programArticles
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer(this@ArticlesListPresenter::onArticlesLoaded),
                                Consumer {
                                    // Logs only when a Timber tree is planted; the error reaches
                                    // the view either way.
                                    if (Timber.treeCount() > 0) Timber.e(it, "Error loading articles")
                                    view?.showError(it)
                                }))
            }

        }
    }

    private fun onArticlesLoaded(articles: List<Article>) {
        view?.showItems(articles)
    }

    fun onItemClick(article: Article) {
        view?.openArticle(article.id)
    }

    fun subscribeToUpdates() {
        subscribeToBus(updatedDataBus, false, {
            // Clearing disposes the current article stream before loadData adds a new one, so the
            // view is not fed by two subscriptions.
            disposables.clear()
            subscribeToUpdates()
            loadData()
        })
    }


}
