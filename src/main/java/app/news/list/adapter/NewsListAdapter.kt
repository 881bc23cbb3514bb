/*
 * Binds ArticleItems to card rows, reading from a public mutable list that the owner replaces and
 * then notifies about. Each bind colors the card by category and loads one image with Glide. It
 * also flattens the HTML content into a short plain-text teaser, formats the date and attaches a
 * click callback carrying the item.
 */
package app.news.list.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.articles.model.ArticleItem
import app.config.DateFormats
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import cz.garravik.app.utils.dpToPx
import cz.garravik.app.utils.fromHtml
import cz.garravik.app.utils.inflate
import cz.upol.dod.R
import org.jsoup.Jsoup

/**
 * getItemCount reads items directly, so any change to the list must be followed by a notify call.
 */
class NewsListAdapter(private val onItemClick: (ArticleItem) -> Unit, val items: MutableList<ArticleItem> = mutableListOf()) : RecyclerView.Adapter<NewsViewHolder>() {
	override fun getItemCount(): Int = items.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
			NewsViewHolder(parent.inflate(R.layout.layout_news_list_item))

	@Suppress("RegExpRedundantEscape")
	override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
		val item = items[position]
		val card = holder.itemView.findViewById<CardView>(R.id.cardBackground)
		// A null categoryColor falls back to the accent color.
		card.setCardBackgroundColor(item.categoryColor ?: ContextCompat.getColor(holder.itemView.context, R.color.accent))
		val glide = Glide.with(holder.itemView)

		// A category icon without article images is shown small; everything else fills the frame
		val imageLayoutParams: FrameLayout.LayoutParams = holder.itemView
				.findViewById<ImageView?>(R.id.news_image)
				.layoutParams as FrameLayout.LayoutParams
		// The size is set on every bind because recycled holders keep the
		// previous row's size.
		imageLayoutParams.width = if (item.images.isEmpty() && item.categoryImage != null)
				dpToPx(32) else ViewGroup.LayoutParams.MATCH_PARENT
		imageLayoutParams.height = if (item.images.isEmpty() && item.categoryImage != null)
				dpToPx(32) else ViewGroup.LayoutParams.MATCH_PARENT
		holder.itemView.findViewById<ImageView?>(R.id.news_image).layoutParams = imageLayoutParams
		// The first thumbnail-flagged article image is center-cropped; if none is flagged, load
		// gets null. With no article images, the category image is fit-centered, and otherwise the
		// placeholder drawable itself is loaded.
		if (!item.images.isEmpty()) glide
				.load(item.images.firstOrNull { it.showAsThumbnail }?.thumbUrl)
				.apply(RequestOptions.centerCropTransform()
						.placeholder(R.drawable.ic_article_image_placeholder)
						.error(R.drawable.ic_article_image_placeholder))
				.into(holder.itemView.findViewById<ImageView>(R.id.news_image))
		else if (item.categoryImage != null) glide
				.load(item.categoryImage!!.imageUrl)
				.apply(RequestOptions.fitCenterTransform()
						.placeholder(R.drawable.ic_article_image_placeholder)
						.error(R.drawable.ic_article_image_placeholder))
				.into(holder.itemView.findViewById<ImageView>(R.id.news_image))
		else glide
				.load(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_article_image_placeholder))
				.apply(RequestOptions.fitCenterTransform()
						.placeholder(R.drawable.ic_article_image_placeholder)
						.error(R.drawable.ic_article_image_placeholder))
				.into(holder.itemView.findViewById<ImageView>(R.id.news_image))

		holder.itemView.findViewById<TextView>(R.id.titleText)
				.apply {
					// A predicate of it <= ' ' strips control characters as well as spaces.
					text = item.title.trim { it <= ' ' }
				}
		holder.itemView.findViewById<TextView>(R.id.textText)
				.also {
					var parsedHtml = item.content.trim { it <= ' ' }
					// Each <br> tag, in any case and with any attributes, becomes a marker so its
					// break survives Jsoup's text(), which collapses whitespace. For example,
					// "<p>Hi<br/>there</p>" becomes "Hibr2nthere", then "Hi\nthere".
					parsedHtml = parsedHtml.replace("(?i)<br[^>]*>".toRegex(), "br2n")
					parsedHtml = Jsoup.parse(parsedHtml).text()
					parsedHtml = (parsedHtml).replace("br2n".toRegex(), "\n")
					// Non-breaking spaces become ordinary spaces.
					parsedHtml = parsedHtml.replace("\u00A0", " ")
					// Only the first line is shown, with a trailing period replaced by an ellipsis
					val newlineIndex = parsedHtml.indexOf('\n')
					// For example, "Intro text.\nMore" has its newline at index 11, so it becomes
					// "Intro text…", and "Hi\nthere" becomes "Hi…".
					if (newlineIndex != -1) {
						var firstLine = parsedHtml.substring(0, newlineIndex).trim { it <= ' ' }
						if (firstLine.endsWith(".")) {
							firstLine = firstLine.substring(0, firstLine.length - 1).trim { it <= ' ' }
						}
						parsedHtml = "$firstLine\u2026"
					}
					// Text longer than 250 characters is cut to 247 characters plus "...", which
					// gives exactly 250.
					parsedHtml = parsedHtml.takeIf { it.length <= 250 }
							?: (parsedHtml.substring(0, 250 - 3) + "...")
					// The flattened text still goes through fromHtml before display.
					it.text = parsedHtml.fromHtml(holder.itemView.resources)
				}
		holder.itemView.findViewById<TextView>(R.id.date_time_text)
				.apply {
					text = item.dateTimeAt.format(DateFormats.dateFormat)
				}
		// The listener is set again on every bind, so a recycled row reports its current item.
		holder.itemView.setOnClickListener { onItemClick(item) }
	}
}
