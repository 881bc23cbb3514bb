/*
 * View contract for showing one article, a loading flag, or a possibly null error.
 */
package app.articledetail

import app.ui.BaseView
import app.articles.model.ArticleItem

interface ArticleDetailView : BaseView {
    fun showArticle(article: ArticleItem)
    fun setLoading(loading: Boolean)
    fun showError(error: Throwable?)
}
