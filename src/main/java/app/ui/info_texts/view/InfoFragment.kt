/*
 * Shows a parent text item and its children in an Epoxy list, and hands links to email, dialer,
 * browser or share helpers. The presenter is injected and attached in onCreate, then calls back
 * through the InfoView methods; showItems passes the data to the controller. The controller's
 * interceptor adds or drops the row divider, and its build listener posts a scroll back to
 * scrollOffset. ScrollListener keeps scrollOffset as the running sum of vertical scroll, so a
 * rebuild puts the list back where it was. applyAccentColor reads the lateinit dividerDecoration,
 * so it must not run before onViewCreated.
 */
package app.ui.info_texts.view

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.config.OverscrollGlow
import app.text.model.TextItem
import app.ui.BaseFragment
import app.ui.main.MainView
import cz.garravik.app.App
import cz.garravik.app.ui.info_texts.InfoPresenter
import cz.garravik.app.ui.info_texts.controller.InfoController
import cz.garravik.app.utils.dial
import cz.garravik.app.utils.openUrl
import cz.garravik.app.utils.sendEmail
import cz.garravik.app.utils.shareText
import cz.garravik.app.utils.showMessage
import cz.upol.dod.R
import kotlinx.android.synthetic.main.fragment_info.*
import timber.log.Timber
import javax.inject.Inject

class InfoFragment : BaseFragment(), InfoView {

    @Inject
    public lateinit var presenter: InfoPresenter
    lateinit var dividerDecoration: DividerItemDecoration
    /**
     * Running total of vertical scroll in pixels. ScrollListener adds to it and ModelBuildListener
     * reads it back; nothing here resets it.
     */
    override var scrollOffset = 0
    private val controller = InfoController()
    /**
     * Posts to the looper of the thread that builds the fragment. ModelBuildListener defers its
     * scroll through it, so onDestroyView can drop scrolls that are still pending.
     */
    val handler = Handler()
    private val decorationInterceptor = DecorationInterceptor(this)
    private val modelBuildListener = ModelBuildListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because attachView and init below use the lateinit presenter.
        App.component.inject(this)
        presenter.attachView(this)

        // A missing bundle or argument falls back to root index 0.
        val rootIndex = arguments?.get("ROOT_TYPE_ID") as Int?
        presenter.init(rootIndex ?: 0)

        // Every event on updatedDataBus triggers a reload.
        presenter.subscribeToBus(presenter.updatedDataBus, false) {
            presenter.loadData()
        }
    }

    override fun onShown() {
        presenter.loadData()
    }

    override fun showItems(parent: TextItem?, children: List<TextItem>) {
        controller.setData(parent, children, presenter)
    }

    override fun showTitle(title: String, canGoBack: Boolean) {
        (requireActivity() as MainView).showTitle(title, canGoBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new decoration is built for each view. DecorationInterceptor later checks for this
        // exact instance by identity before adding it, and removes the same instance.
        dividerDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        dividerDecoration.setDrawable(
            ContextCompat.getDrawable(requireActivity(), R.drawable.events_list_in_place_divider)!!
        )
        recycler.addOnScrollListener(ScrollListener(this))
        recycler.setItemSpacingDp(1)
        recycler.setController(controller)
        recycler.setItemAnimator(null)
        // Added up front; the interceptor's identity check keeps it from being added a second
        // time.
        recycler.addItemDecoration(dividerDecoration)
        // Registered only after dividerDecoration is set, because the interceptor reads it on
        // every build.
        controller.addInterceptor(decorationInterceptor)
        controller.addModelBuildListener(modelBuildListener)

        presenter.loadData()
    }

    override fun applyAccentColor(color: Int?) {
        (requireActivity() as MainView).setAccentColor(color)
        // A null color falls back to R.color.primary for both the glow and the divider tint, while
        // the activity gets null unchanged.
        OverscrollGlow.applyAccentColor(recycler, color ?: ContextCompat.getColor(requireActivity(), R.color.primary))
        dividerDecoration.drawable?.setTint(
            color ?: ContextCompat.getColor(
                requireActivity(),
                R.color.primary
            )
        )
    }

    override fun openLink(link: String, color: Int) {
        when {
            // Every "mailto:" and every slash is stripped, so a slash inside the address is lost
            // too. Any exception is logged, not thrown.
            link.startsWith("mailto:") -> {
                try {
                    requireActivity().sendEmail(link.replace("mailto:", "").replace("/", ""))
                } catch (e: Exception) {
                    Timber.e(e, "Error opening email")
                }
            }
            link.startsWith("tel:") -> {
                try {
                    val processedString = link.replace("tel:", "").replace("/", "")
                    // A leading 00 becomes a plus: "tel:0012/34" gives "001234", then "+1234".
                    val phone = if (processedString.startsWith("00")) {
                        "+" + processedString.removePrefix("00")
                    } else {
                        processedString
                    }
                    requireActivity().dial(phone)
                } catch (e: Exception) {
                    Timber.e(e, "Error launching phone app")
                }
            }
            else -> {
                // Only this branch uses color, and it catches only ActivityNotFoundException; any
                // other exception propagates.
                try {
                    requireActivity().openUrl(link, color)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e, "Error opening link")
                }
            }
        }
    }

    override fun shareLink(link: String) {
        recycler.showMessage(R.string.snackbar_url_copied)
        requireActivity().shareText(requireActivity().getString(R.string.main_name), plainText = link)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller outlives the view: what onViewCreated added to it goes, with any scroll
        // still posted.
        controller.removeInterceptor(decorationInterceptor)
        controller.removeModelBuildListener(modelBuildListener)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // The view was already torn down in onDestroyView; the presenter is detached before
        // super.onDestroy.
        presenter.detach()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // While history remains, the top entry is popped and its index and scroll position are
        // restored. Returning true consumes the back press; false leaves it to the caller.
        if (presenter.canGoBack()) {
            val historyItem = presenter.historyStack.pop()
            presenter.moveToInfo(historyItem.index, historyItem.scrollPosition, false, null)

            return true
        }

        return false
    }

    companion object
}
