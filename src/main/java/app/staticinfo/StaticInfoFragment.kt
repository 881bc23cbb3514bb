/*
 * Fills the static info screen. On load it starts a one-minute timer and two bus subscriptions
 * that trigger presenter reloads. It also loads three header images with Glide, asks the presenter
 * for four config entries and adds a child news list. The presenter answers the config requests
 * through showDetail, which parses each entry's JSON string value. It then either renders the
 * intro markdown or makes a social icon open its link. Config entries are requested again from
 * onShown and setTimeLabels, so the intro text and links are refreshed each time either runs.
 */
package app.staticinfo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.config.ConfigItem
import app.network.ApiClient
import app.news.list.NewsListFragment
import app.organization.OrganizationItem
import app.place.category.PlaceCategoryItem
import app.ui.MainTabView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import cz.garravik.app.utils.dpToPx
import cz.garravik.app.utils.getSpannableByMarkdown
import cz.garravik.app.utils.gone
import cz.garravik.app.utils.open
import cz.garravik.app.utils.removeUnderLines
import cz.garravik.app.utils.setupLinks as addLinksColorListener
import cz.garravik.app.utils.visible as show
import cz.upol.dod.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class StaticInfoFragment : BaseStaticInfoFragment() {

    /**
     * Gives Gson the target type String, so item.data is read as a JSON string literal.
     */
    class StringTypeToken : TypeToken<String>()

    // Change callback for the links color listener; nothing to do here
    object SpanChangeCallback : (Int, Int, Boolean) -> Unit {
        override fun invoke(start: Int, end: Int, isInternalCall: Boolean) {

        }

    }

    override fun loadContent() {
        // Clearing the presenter's disposables disposes the timer and anything else added by an
        // earlier call, so a repeated loadContent does not leave two timers running.
        presenter.disposables.clear()
        // Load the organizers and the start/end times once a minute
        presenter.disposables.add(
            Observable.interval(0, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadTickConsumer(presenter), TimerErrorLogger)
        )
        // A new root place category reloads only the start/end times; other data updates reload only
        // the organizers.
        presenter.subscribeToBus(presenter.updatedRootPlaceCategoryBus, false) { presenter.loadStartEndTimes() }
        presenter.subscribeToBus(presenter.updatedDataBus, false) { presenter.loadOrganizers() }
        val urlList =
            arrayOf(
                "https://images.example/intro_0.jpg",
                "https://images.example/intro_1.jpg",
                "https://images.example/intro_2.jpg"
            )
        val viewList: Array<ImageView> = arrayOf(
            requireView().findViewById(R.id.img0),
            requireView().findViewById(R.id.img1),
            requireView().findViewById(R.id.img2)
        )

        // urlList and viewList pair up by index, so each URL lands in the image view at the same
        // position. Each image is centre-cropped and given corners rounded by 8 dp, converted to
        // pixels.
        urlList.forEachIndexed { i, url ->
            Glide.with(this).load(url).apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(dpToPx(8))))
                .into(viewList[i])
        }
        // showDetail handles exactly these four keys; a config item with any other key is ignored
        // there.
        presenter.loadConfigParams(listOf("intro_text", "facebook_url", "twitter_url", "youtube_url"))
        // A news list that the child fragment manager already holds is kept, so lists never stack.
        if (childFragmentManager.findFragmentById(R.id.article_fragment) == null) {
            val fragment = NewsListFragment()

            val transaction = childFragmentManager.beginTransaction()
            // onShown later finds this news list by the article_fragment container id.
            transaction.add(R.id.article_fragment, fragment, null)
            transaction.commit()
        }
    }


    /**
     * Beyond the colours set by the base class, this forwards onShown to the child news list. If
     * article_fragment holds no fragment, the nullable cast yields null and the call is skipped.
     * The config entries are then requested again.
     */
    override fun onShown() {
        super.onShown()
        (childFragmentManager.findFragmentById(R.id.article_fragment) as MainTabView?)?.onShown()
        presenter.loadConfigParams(listOf("intro_text", "facebook_url", "twitter_url", "youtube_url"))
    }


    override fun showDetail(item: ConfigItem?) {

        // A null item leaves every view unchanged.
        if (item == null) return
        // The stored data is JSON text. For example, the text "hi" with its quotes yields value
        // hi.
        val value = ApiClient.gson.fromJson<String>(
            item.data, StringTypeToken().type
        )
        when (item.key) {
            "intro_text" -> {
                val spannableString = getSpannableByMarkdown(value.trim(), resources)
                // The link colour listener is attached on each intro_text delivery, tied to the
                // root scroll view and the primary colour, before the text is set.
                requireView().findViewById<TextView>(R.id.info_text)
                    .addLinksColorListener(
                        requireActivity(),
                        requireView().findViewById<NestedScrollView>(R.id.root),
                        R.color.primary,
                        SpanChangeCallback
                    )
                // If the markdown result is blank after trimming, for example only spaces, the
                // text view is set to gone so it takes no space. Otherwise it is shown with
                // underlines removed from the spannable.
                if (spannableString.toString().trim().isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.info_text).show()
                    requireView().findViewById<TextView>(R.id.info_text).text = spannableString.removeUnderLines()
                } else {
                    requireView().findViewById<TextView>(R.id.info_text).gone()
                }
            }
            "facebook_url" -> requireView().findViewById<ImageView>(R.id.soc_fb).setOnClickListener(
                SocialLinkListener(0, this, value)
            )
            "youtube_url" ->
                requireView().findViewById<ImageView>(R.id.soc_yt).setOnClickListener(
                    SocialLinkListener(
                        2, this, value
                    )
                )
            "twitter_url" -> requireView().findViewById<ImageView>(R.id.soc_tw).setOnClickListener(
                SocialLinkListener(
                    1, this, value
                )
            )
        }
    }

    // type: 0 = Facebook, 1 = Twitter, 2 = YouTube
    class SocialLinkListener(
        private val type: Int,
        private val fragment: StaticInfoFragment,
        private val link: String
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // type selects the app package that is passed to open together with the link, using
            // the numbering in the class comment. Any value other than 0, 1 or 2 throws
            // NullPointerException.
            val packageName = when (type) {
                0 -> "com.facebook.katana"
                1 -> "com.twitter.android"
                2 -> "com.google.android.youtube"
                else -> throw NullPointerException()
            }
            fragment.requireActivity().open(packageName, link)
        }

    }


    /**
     * The root category and organizers delivered by the presenter are not displayed on this
     * screen.
     */
    override fun showItems(rootCategory: PlaceCategoryItem?, organizations: List<OrganizationItem>) {
    }


    /**
     * The labels themselves are ignored. The news container is invalidated so it redraws, and the
     * config entries are requested again so the intro text and social links refresh.
     */
    override fun setTimeLabels(labels: Array<String>?) {
        requireView().findViewById<FrameLayout>(R.id.article_fragment).invalidate()
        presenter.loadConfigParams(listOf("intro_text", "facebook_url", "twitter_url", "youtube_url"))
    }

    /**
     * Refresh and loading state reported by the presenter have no visible effect on this screen.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
    }

    override fun setLoadingState(loading: Boolean, totalProgress: Int, currentProgress: Int) {

    }
}
