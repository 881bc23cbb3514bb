package app.news.list

import app.ui.BaseView2
import app.articles.model.ArticleItem

/**
 * What the presenter drives: list contents, opening an article by id, load errors.
 */
interface NewsListView : BaseView2 {
	fun showItems(items: List<ArticleItem>)
	fun openArticle(id: Long)
	fun showError(throwable: Throwable)
}
