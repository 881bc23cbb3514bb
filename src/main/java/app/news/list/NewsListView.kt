/*
 * Screen operations for the news list: show items, open articles, report errors.
 */
package app.news.list

import app.ui.MainTabView
import app.articles.model.ArticleItem

interface NewsListView : MainTabView {
	fun showItems(items: List<ArticleItem>)
	fun openArticle(id: Long)
	fun showError(throwable: Throwable)
}
