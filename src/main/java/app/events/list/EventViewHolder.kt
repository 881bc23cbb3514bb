/*
 * Fills one recycled event row from an EventListItem and sends taps on it to a callback. The
 * adapter calls bind for each position it shows, and passes the divider settings and whether a day
 * separator heads the row. Because views are reused, bind sets both the shown and the hidden state
 * of most views it changes. The time area takes one of three layouts, chosen by DateFormats checks
 * against the current revision: a progress bar while the event is within range, a day name with
 * times for events that are not ongoing, or plain times otherwise. ServerConfig flags switch
 * separators, tinting and favorites on or off for all rows.
 */
package app.events.list

import cz.garravik.app.utils.dpToPx
import androidx.core.content.ContextCompat
import cz.garravik.app.utils.getDrawableFromRes
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.showIf
import cz.garravik.app.utils.visible
import android.graphics.PorterDuff
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.config.DateFormats
import app.config.ServerConfig

import cz.upol.dod.R

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

/**
 * The flags and callback are fixed for the holder's lifetime. Only bind's arguments change from
 * row to row.
 */
class EventViewHolder (
        val view: View,
        val showFavorites: Boolean,
        val showPlace: Boolean,
        val onItemClick: ((EventListItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * height is a pixel value and is applied unchanged. The adapter passes dpToPx(1) for height
     * and 0 for both margins, so rows get a one-dp divider with no inset.
     */
    fun bind(item: EventListItem,showDivider : Boolean,height : Int,marginStart : Int,marginEnd : Int,showDaySeparator: Boolean) {
        view.findViewById<LinearLayout>(R.id.day_separator_layout).showIf(showDaySeparator)
        val context = view.context
        // The separator text is written only when the separator is requested and the server flag
        // is on. Otherwise the layout was already hidden above, and its stale text is never seen.
        if (showDaySeparator && ServerConfig.showDaySeparators) {
            // An ongoing event reads "Today, D. M.". Otherwise the year is added only when the
            // start's year differs from the current revision's.
            view.findViewById<TextView>(R.id.day_separator).text = (
                    if (DateFormats.isOngoing(item, context)) (context.getString(R.string.today) + ", " + item.startAt.format("D. M. ", Locale("cs", "CZ")))
                    else if (DateFormats.getCurrentRevision(context).year != item.startAt.year) item.startAt.format("WWWW, D. M. YYYY", Locale("cs", "CZ"))
                    else item.startAt.format("WWWW, D. M. ", Locale("cs", "CZ"))).capitalize()
        }

        // Items without a color fall back to the accent color, so the image card always gets a
        // background.
        val color: Int = item.color ?: ContextCompat.getColor(context, R.color.accent)
        view.findViewById<CardView>(R.id.event_image_card).setCardBackgroundColor(color)

        if (ServerConfig.tintRowsWithCategoryColor) {
            if (item.color != null) {
                // Color strip is shown only when rows are tinted and the item has a color. It is hidden
                // in every other case, including on recycled rows.
                view.findViewById<View>(R.id.color_view).visible()
                view.findViewById<View>(R.id.color_view).setBackgroundColor(item.color)
            } else {
                view.findViewById<View>(R.id.color_view).gone()
            }

        } else {
            view.findViewById<View>(R.id.color_view).gone()
        }

        // The author line is hidden on every event row.
        view.findViewById<TextView>(R.id.author_text).visibility = View.GONE


        view.findViewById<TextView>(R.id.title_text).text = item.title.trim()
        val placeText = view.findViewById<TextView>(R.id.place_text)

        // place_category_text is hidden in both branches, so placeCategory is not shown by this
        // row.
        if (showPlace) {
            placeText.text = item.placeName
            placeText.visible()
            view.findViewById<TextView>(R.id.place_category_text).gone()
        } else {
            placeText.gone()
            view.findViewById<TextView>(R.id.place_category_text).gone()
        }

        // The start time string is reused by all three time layouts below.
        val startAt = item.startAt.format("h:mm")

        val primaryTimeText = view.findViewById<TextView>(R.id.primary_time_text)
        val secondaryTimeText = view.findViewById<TextView>(R.id.secondary_time_text)
        val dummyTextView = view.findViewById<TextView>(R.id.dummy_text)

        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)

        // The first layout applies while the event is within range. It shows the start time,
        // "till" plus the end time, and a progress bar.
        if (DateFormats.isWithinRange(item, context)) {
            val endAt: String = item.endAt.format("h:mm")
            primaryTimeText.visibility = View.VISIBLE
            primaryTimeText.text = startAt

            secondaryTimeText.visibility = View.VISIBLE
            secondaryTimeText.text = context.getString(R.string.event_till) + endAt

            progressBar.visibility = View.VISIBLE
            dummyTextView.visibility = View.GONE
            // Tinted rows get a mutated copy because the drawable is tinted per item. Tinting
            // the shared instance would recolor other rows.
            progressBar.progressDrawable =
                    if (ServerConfig.tintRowsWithCategoryColor) context.getDrawable(R.drawable.progress)?.constantState?.newDrawable()?.mutate()
                    else context.getDrawable(R.drawable.progress)

            // A failed tint only logs, and only when a Timber tree is planted. The row still binds
            // with an untinted bar.
            if (ServerConfig.tintRowsWithCategoryColor) {
                if (item.color != null) {
                    try {
                        progressBar.progressDrawable.setColorFilter(item.color, PorterDuff.Mode.SRC_ATOP)
                    } catch (t: Throwable) {
                        if (Timber.treeCount() > 0) {
                            Timber.e(t, "Could not set color filter")
                        }
                    }
                }
            }

            // Both bounds are measured in the same zone, so the bar spans the event's length. For
            // example, 10:00 to 11:30 gives a max of 5,400,000 ms, and at 10:45 the progress is
            // 2,700,000, or half the bar.
            val tz = DateFormats.pragueZone
            progressBar.max = (item.endAt.getMilliseconds(tz) - item.startAt.getMilliseconds(tz)).toInt()
            progressBar.progress = (DateFormats.getCurrentRevision(context).getMilliseconds(tz) - item.startAt.getMilliseconds(tz)).toInt()

            view.setBackgroundResource(R.drawable.bg_list_selector)
            view.alpha = 1.0f
        } else {
            // The background and alpha are reset first because a recycled view may still carry the
            // dimmed past-event look from another item.
            progressBar.visibility = View.GONE
            view.setBackgroundResource(R.drawable.bg_list_selector);
            view.alpha = 1.0f

            if (!DateFormats.isOngoing(item, context)) {
                // weekDay counts 1 to 7 starting at Sunday, which matches the Calendar constants
                // used as keys below. The !! throws if the start has no date part.
                val dayOfWeek = item.startAt.weekDay!!
                val resources = context.resources
                val dayNames = SparseArray<String>().apply {
                    put(Calendar.SUNDAY, resources.getString(R.string.day_abbr_sunday))
                    put(Calendar.MONDAY, resources.getString(R.string.day_abbr_monday))
                    put(Calendar.TUESDAY, resources.getString(R.string.day_abbr_tuesday))
                    put(Calendar.WEDNESDAY, resources.getString(R.string.day_abbr_wednesday))
                    put(Calendar.THURSDAY, resources.getString(R.string.day_abbr_thursday))
                    put(Calendar.FRIDAY, resources.getString(R.string.day_abbr_friday))
                    put(Calendar.SATURDAY, resources.getString(R.string.day_abbr_saturday))
                }

                val day: String = dayNames[dayOfWeek]
                // The date is appended to the day name only when now and the start fall in
                // different weeks.
                val start = if (DateFormats.getCurrentRevision(context).weekIndex!! != item.startAt.weekIndex!!) {
                    day + " " + item.startAt.format("D. M.")
                } else {
                    day
                }
                val endAt: String = item.endAt.format("h:mm")

                primaryTimeText.visibility = View.VISIBLE
                // The trailing space separates the day text from the start time shown next to it.
                primaryTimeText.text = "$start "
                secondaryTimeText.visibility = View.VISIBLE
                secondaryTimeText.text = startAt

                // In this layout the extra text view holds the "till" part, because the secondary
                // view holds the start time.
                dummyTextView.visibility = View.VISIBLE
                dummyTextView.text = context.getString(R.string.event_till) + endAt
            } else {
                // An ongoing event that is outside the range shows only times, with no day name
                // and no progress bar.
                dummyTextView.visibility = View.GONE
                primaryTimeText.visibility = View.VISIBLE
                primaryTimeText.text = startAt

                // Before the start, only the start time is shown. Once the event has started, the
                // end is shown as well.
                if (!DateFormats.hasStarted(item, context)) {
                    secondaryTimeText.visibility = View.GONE

                } else {
                    val endAt = item.endAt.format("h:mm")
                    secondaryTimeText.visibility = View.VISIBLE
                    secondaryTimeText.text = context.getString(R.string.event_till) + endAt
                }
            }

            // A row outside its time range that has started has ended: it gets the past-event
            // background and half alpha.
            if (DateFormats.hasStarted(item, context)) {
                view.setBackgroundResource(R.color.past_event_list_item_background)
                view.alpha = 0.5f
            }

        }

        // The icon appears only when favorites are enabled on the server, this list shows them,
        // and the item is marked.
        if (ServerConfig.favoritesEnabled && showFavorites && item.isFavorite) {
            // favoriteIcon may stay null when the copy below cannot be made. The title then shows no
            // favorite icon.
            var favoriteIcon = context.getDrawableFromRes(R.drawable.ic_favorite_list)

            if (ServerConfig.tintRowsWithCategoryColor) {
                if (item.color != null) {
                    try {
                        // Tint a copy so the shared drawable stays untouched
                        val copy = favoriteIcon?.constantState?.newDrawable()
                        favoriteIcon = if (copy != null) copy.mutate() else null
                        favoriteIcon?.setColorFilter(item.color, PorterDuff.Mode.SRC_ATOP)
                    } catch (t: Throwable) {
                        if (Timber.treeCount() > 0) {
                            Timber.e(t, "Could not set color filter")
                        }
                    }
                }
            }

            // Puts the icon at the end side of the title, sized to the drawable's intrinsic
            // bounds.
            view.findViewById<TextView>(R.id.title_text).setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
                    favoriteIcon,
                    null)
        } else {
            // Clears any favorite icon a recycled row may still show.
            view.findViewById<TextView>(R.id.title_text).setCompoundDrawables(null, null, null, null)
        }
        // Glide.with(view) ties the requests to the view's lifecycle. Loading into the same
        // ImageView replaces that view's earlier request, so recycled rows do not show the
        // previous item's image.
        val glideRequest = Glide.with(view)


        val imageView = view.findViewById<ImageView>(R.id.event_category_icon)
        if (item.thumbUrl != null) {
            // The cast assumes the icon's parent is a FrameLayout. With a thumbnail the icon fills
            // the frame. Without one it gets a fixed size of 32dp.
            val params = imageView.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            imageView.layoutParams = params
            val thumbRequest = glideRequest
                    .load(item.thumbUrl)
                    .apply(RequestOptions.centerCropTransform())
            // The placeholder URL is loaded as a thumbnail request, so it appears, fit-centered,
            // until the center-cropped thumbnail arrives.
            thumbRequest.thumbnail(glideRequest.load(item.placeHolderUrl)
                    .apply(RequestOptions.fitCenterTransform()))
                    .into(view.findViewById<ImageView>(R.id.event_category_icon))
        }
        else{
            // The size is reset here as well, because a recycled view may still have the
            // match-parent size from a row that had a thumbnail.
            val params = imageView.layoutParams as FrameLayout.LayoutParams
            params.width = dpToPx(32);
            params.height = dpToPx(32);
            imageView.layoutParams = params
            glideRequest
                    .load(item.placeHolderUrl)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(view.findViewById<ImageView>(R.id.event_category_icon))
        }

        // Visibility follows showDivider, while the size, margins and color below are applied in
        // either case.
        view.findViewById<View>(R.id.section_divider).showIf(showDivider)

        // The cast assumes the divider's parent is a RelativeLayout. Margins pass through
        // dpToPx, height is used as given.
        val sectionDividerLayoutParams = view.findViewById<View>(R.id.section_divider).layoutParams as RelativeLayout.LayoutParams
        sectionDividerLayoutParams.height = height
        sectionDividerLayoutParams.setMargins(dpToPx(marginStart),0,dpToPx(marginEnd),0)
        view.findViewById<View>(R.id.section_divider).setBackgroundResource(R.color.list_divider);
        view.findViewById<View>(R.id.section_divider).layoutParams = sectionDividerLayoutParams

        // A new listener is set on each bind so that it holds the item currently shown. A recycled
        // row then reports its present item, not an earlier one.
        view.findViewById<LinearLayout>(R.id.container).setOnClickListener(ItemClickListener(this, item))
    }


}
