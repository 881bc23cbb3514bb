/*
 * Shows one article, identified by the long id passed under ARGUMENT_NEWS_ID. onCreate builds and
 * attaches the presenter, sets the id, subscribes reloads to the updated-data bus, inflates the
 * layout and then asks for the first load. The presenter answers through showArticle, showError
 * and setLoading. showArticle switches between a plain layout and an image header, and it hides
 * the body when the HTML has no visible text.
 */
package cz.garravik.app.ui.article_detail

import cz.garravik.app.utils.showMessage
import cz.garravik.app.utils.trimSpannable
import androidx.core.content.ContextCompat
import cz.garravik.app.utils.finishWithTransition
import cz.garravik.app.utils.goToSettings
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.setMenuIcon
import cz.garravik.app.utils.setupToolbar
import cz.garravik.app.utils.showIf
import cz.garravik.app.utils.visible
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import app.articledetail.ReloadArticleAction
import app.articledetail.ArticleDetailView
import app.articles.model.ArticleItem
import cz.garravik.app.ui.BaseAppActivity
import app.config.DateFormats
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.App
import cz.upol.dod.R
import kotlinx.android.synthetic.main.activity_news_detail.*
import javax.inject.Inject
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import cz.garravik.app.utils.fromHtml
import cz.garravik.app.utils.setupLinks

class ArticleDetailActivity : BaseAppActivity(), ArticleDetailView {

    @Inject
    lateinit var presenter: ArticleDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = App.initComponent()
        presenter = ArticleDetailPresenter(
                component.createDependencies(),
                component.articleSourceProvider.get(),
                component.updatedDataBusProvider.get(),
                component.closeActivityBusProvider.get())

        presenter.attachToActivity(this)
        // Throws if the intent has no extras; a missing key gives 0.
        presenter.articleId = intent.extras!!.getLong(ARGUMENT_NEWS_ID)
        // Since runNow is false, the reload action runs only when updatedDataBus publishes, and the
        // first load comes from loadData below.
        presenter.subscribeToBus(presenter.updatedDataBus, false, ReloadArticleAction(presenter))

        setContentView(R.layout.activity_news_detail)

        setupToolbar(true, false)
        toolbar.findViewById<TextView>(R.id.title_text).setText(R.string.news_detail_title)

        presenter.loadData()
    }

    override fun showArticle(article: ArticleItem) {
        // Only the first image's URL is used, and with no images this is null.
        val image = article.images.firstOrNull()?.imageUrl

        // Null, empty or whitespace-only URLs count as no image, giving default text colours and
        // no header or scrim.
        if (image.isNullOrBlank()) {
            article_title_text.setTextColor(ContextCompat.getColor(article_title_text.context, R.color.text_color))
            info_text.setTextColor(ContextCompat.getColor(info_text.context, R.color.text_color))
            time_header_text.setTextColor(ContextCompat.getColor(time_header_text.context, R.color.text_color))
            time_text.setTextColor(ContextCompat.getColor(time_text.context, R.color.text_color))

            header_image.gone()
            scrim_view.gone()
        } else {
            // With an image, the scrim is shown and the header texts switch to
            // detail_header_text_color before Glide loads the centre-cropped picture.
            scrim_view.visible()

            article_title_text.setTextColor(ContextCompat.getColor(article_title_text.context, R.color.detail_header_text_color))
            info_text.setTextColor(ContextCompat.getColor(info_text.context, R.color.detail_header_text_color))
            time_header_text.setTextColor(ContextCompat.getColor(time_header_text.context, R.color.detail_header_text_color))
            time_text.setTextColor(ContextCompat.getColor(time_text.context, R.color.detail_header_text_color))

            header_image.visible()

            Glide.with(this)
                    .load(image).apply(RequestOptions().centerCrop())
                    .into(header_image)
        }
        article_title_text.text = article.title.trim()
        time_text.text = article.dateTimeAt.format(DateFormats.dateFormat)

        // Drops leading and trailing characters up to and including space, which covers newlines
        // and ASCII control characters.
        val content = article.content.trim { it <= ' ' }
        val spanned = content.fromHtml(resources)
        // Link clicks get an empty callback here.
        desc_text.setupLinks(this, root, R.color.primary) { _, _, _ -> }

        // Visibility is decided on the plain text of the parsed HTML, so content such as a
        // paragraph tag holding only a space yields an empty string and hides the body.
        val span = spanned.toString().trim { it <= ' ' }
        if (span.isNotEmpty()) {
            desc_text.visible()
            desc_text.text = spanned.trimSpannable()
        } else {
            desc_text.gone()
        }
    }

    /**
     * The throwable is not shown; every error gives the same load_error message.
     */
    override fun showError(error: Throwable?) {
        root.showMessage(R.string.load_error)
    }

    override fun setLoading(loading: Boolean) {
        // Animates the progress layout appearing or disappearing within root.
        TransitionManager.beginDelayedTransition(root)
        progress_layout.showIf(loading)
    }

    override fun close() {
        finishWithTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_settings) {
            goToSettings()
        } else if (item.itemId == android.R.id.home) {
            close()
        }
        // Returns true for any item, handled or not.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_settings_item, menu)
        setMenuIcon(menu, R.id.menu_item_settings, MaterialDesignIconic.Icon.gmi_settings)
        return true
    }

    override fun onBackPressed() {
        // Back goes through the same transition finish as Up.
        close()
    }

    override fun onDestroy() {
        // Detaches the presenter before the superclass teardown.
        presenter.detach()
        super.onDestroy()
    }

    companion object {
        const val ARGUMENT_NEWS_ID = "fragment_arg_news_id"
    }

}
