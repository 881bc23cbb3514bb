/*
 * Shows the news articles as a vertical list, backed by an ArticlesListPresenter that this
 * fragment attaches itself to as the NewsListView. The presenter is built in onCreate, and then
 * onViewCreated wires the adapter, subscribes to updates and starts loading. The fragment gets
 * results back through showItems, openArticle and showError. One TextView shows loading, empty and
 * error messages over the list.
 */
package app.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import app.articles.model.ArticleItem
import app.ui.main.MainView
import app.news.list.adapter.NewsListAdapter
import app.theme.InterfaceColors
import cz.garravik.app.App
import cz.garravik.app.ui.article_detail.ArticleDetailActivity
import cz.garravik.app.ui.articles_list.ArticlesListPresenter
import cz.garravik.app.utils.openActivity
import cz.garravik.app.utils.showIf as setVisible
import cz.upol.dod.R
import javax.inject.Inject

class NewsListFragment : BaseFragment(), NewsListView {
	@Inject lateinit var presenter: ArticlesListPresenter

	private lateinit var newsListAdapter: NewsListAdapter

	//region Lifecycle
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val component = App.component
		// The presenter is built by hand from the component's providers, replacing the @Inject
		// field, and holds this view before onViewCreated uses it.
		presenter = ArticlesListPresenter(component.articleCategorySourceProvider.get(), component.articleSourceProvider.get(),
				component.updatedDataBusProvider.get())
		presenter.attachView(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
			inflater.inflate(R.layout.fragment_news_list, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Row clicks pass the clicked ArticleItem to the presenter.
		newsListAdapter = NewsListAdapter(presenter::onItemClick)
		view.findViewById<RecyclerView>(R.id.recycler).apply {
			layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
			adapter = newsListAdapter
			addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
				// The !! throws at once if the divider drawable cannot be resolved.
				setDrawable(context.getDrawable(R.drawable.events_list_in_place_divider)!!)
			})
		}
		// One bus subscription and one article stream: the stream follows the storage, and the bus
		// renews both.
		presenter.subscribeToUpdates()
		// The loading text is set before loadData so that it stays until showItems or showError
		// replaces it.
		showEmptyMessage(getString(R.string.news_loading))
		presenter.loadData()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		onShown()
	}

	/**
	 * Hosts that aren't a MainView skip the filter reset.
	 */
	override fun onShown() {
		(requireActivity() as? MainView)?.applyColors(InterfaceColors())
	}

	override fun onDestroy() {
		// The presenter is detached when the fragment itself is destroyed, not when only its view
		// is.
		presenter.detach()
		super.onDestroy()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
	//endregion

	override fun showItems(items: List<ArticleItem>) {
		// The adapter's list is replaced in place and fully redrawn. An empty result shows the
		// empty-news text, and any other result hides the message.
		newsListAdapter.items.clear()
		newsListAdapter.items.addAll(items)
		newsListAdapter.notifyDataSetChanged()
		showEmptyMessage(if (items.isEmpty()) getString(R.string.news_empty) else null)
		view?.invalidate()
	}

	override fun openArticle(id: Long) {
		// The article id is passed as an extra under the key fragment_arg_news_id.
		requireActivity().openActivity(ArticleDetailActivity::class, arrayOf("fragment_arg_news_id" to id))
	}

	override fun showError(throwable: Throwable) {
		// The throwable is not shown; only a fixed error text appears.
		showEmptyMessage(getString(R.string.error_loading_news))
	}

	/**
	 * A null message hides the TextView and leaves its old text, and any string is set and made
	 * visible. Both lookups are null-safe, so calls made while the fragment has no view do
	 * nothing.
	 */
	private fun showEmptyMessage(msg: String?) {
		msg?.let { view?.findViewById<TextView?>(R.id.empty)?.text = it }
		view?.findViewById<TextView?>(R.id.empty)?.setVisible(msg != null)
	}

	companion object
}
