/*
 * Drives the questionnaire screen as the view half of a presenter pair. onCreate builds the
 * presenter from App.component providers, attaches this fragment, reads the question set type id,
 * throttles saveAnswersSubject so saveAnswers runs at most about once per five seconds, and
 * reloads on either update bus. onViewCreated wires the Epoxy controller, the scroll listener and
 * the submit listener, then loads. The presenter answers through showQuestion, showNotAvailable,
 * showErrorMessage, setLoadingVisible and hideKeyboard, which feed the controller and toggle the
 * confirm button. The handler is shared with ModelBuildScrollListener, and its pending posts are
 * cleared in onDestroyView and onDestroy.
 */
package app.questionnaire

import cz.garravik.app.utils.showIf
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import app.managers.questionnaire.QuestionnaireManager
import app.survey.model.QuestionSet
import app.theme.InterfaceColors
import app.ui.BaseFragment
import app.ui.main.MainView
import app.ui.questionnaire.error.QuestionErrorItem
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import cz.garravik.app.App
import cz.garravik.app.ui.questionnaire.QuestionnairePresenter
import cz.garravik.app.ui.questionnaire.controller.QuestionnaireController
import cz.upol.dod.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class QuestionnaireFragment : BaseFragment(), QuestionnaireView {

    @Inject
    lateinit var presenter: QuestionnairePresenter

    /**
     * Public so ModelBuildScrollListener can read firstErrorPosition; as a fragment field it
     * outlives each recreated view and is re-attached in onViewCreated.
     */
    val controller = QuestionnaireController()
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    val handler = Handler()
    private val scrollListener = ModelBuildScrollListener(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs the same color and reload step as a later onShown call.
        onShown()
    }

    override fun onShown() {
        val parentActivity = requireActivity()
        (parentActivity as? MainView)?.applyColors(InterfaceColors())

        // Reload only while the presenter still reports loading.
        if (presenter.loading) {
            presenter.loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = App.component
        // questionnaireUpdatedBusProvider is read twice, once for the manager and once for the
        // presenter itself.
        presenter = QuestionnairePresenter(QuestionnaireManager(
            appComponent.questionSetSourceProvider.get(),
            appComponent.preferencesSourceProvider.get(),
            appComponent.questionnaireNetworkServiceProvider.get(),
            appComponent.questionnaireUpdatedBusProvider.get()
        ), appComponent.questionnaireUpdatedBusProvider.get(), appComponent.updatedDataBusProvider.get(), appComponent.appProvider.get())

        // SubmitClickListener and the presenter reach this fragment through presenter.view, so
        // attach precedes any loading; detach in onDestroy undoes it.
        presenter.attachView(this)

        // arguments!! throws when the fragment has no arguments; a missing key yields null, and
        // then both bus callbacks below skip loadData.
        presenter.questionSetTypeId = arguments!!["question_set_type_id"] as Int?

        presenter.disposables.add(presenter.saveAnswersSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .throttleLatest(5, TimeUnit.SECONDS, Schedulers.computation(), false)
            .subscribe(
                { _ -> presenter.saveAnswers() },
                { error -> Timber.e(error) }
            ))

        // Both bus handlers reload only when a question set type id is known.
        presenter.subscribeToBus(presenter.updatedQuestionnaireBus, false) { presenter.questionSetTypeId?.let { presenter.loadData() } }
        presenter.subscribeToBus(presenter.updatedDataBus, false) {
            Timber.d("Received obligatory data update, refreshing questionnaire...")
            presenter.questionSetTypeId?.let { presenter.loadData() }
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.loading_view).showIf(visible)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_questionnaire, parent, false)
    }

    override fun onDestroy() {
        // Detach first so no presenter callback reaches the fragment after this point, then drop
        // any pending scroll.
        presenter.detach()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // A scroll still posted and the build listener go with the view; onViewCreated adds the
        // listener again.
        handler.removeCallbacksAndMessages(null)
        controller.removeModelBuildListener(scrollListener)
        super.onDestroyView()
    }

    override fun onPause() {
        handler.removeCallbacks {}
        // Saves directly on pause, outside the five-second throttle on saveAnswersSubject.
        presenter.saveAnswers()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Same guard as onShown: only a presenter still marked loading is asked to load again.
        if (presenter.loading) {
            presenter.loadData()
        }
    }

    override fun hideKeyboard() {
        val parentActivity = requireActivity()
        parentActivity.window.decorView?.let {
            val imm =
                parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the decor view's window token, so whichever view holds focus in this window
            // loses the keyboard.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        val parentActivity = requireActivity()
        parentActivity.alert {
            titleResource = R.string.error
            message = errorMessage
            positiveButton(R.string.dialog_ok, DismissDialogAction)
        }.show()
        // SubmitClickListener hides the confirm button on click, so it is shown again here to
        // allow another attempt.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.confirmFab).show()
    }

    override fun showNotAvailable(message: String?) {
        // Clearing the controller with nulls empties the list; the button is hidden because
        // nothing can be submitted.
        controller.setData(null, null, presenter, false)
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.confirmFab).hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paired with the removal in onDestroyView, so each view lifetime holds exactly one
        // registration of this listener.
        controller.addModelBuildListener(scrollListener)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler).setController(controller)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler).setItemSpacingDp(0)
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.confirmFab).setOnClickListener(SubmitClickListener(this))
        // Loads on every view creation, independent of the loading flag checked in onStart and
        // onShown.
        presenter.loadData()
    }

    override fun showQuestion(questionSet: QuestionSet?,
                              errors: List<QuestionErrorItem>?,
                              reportErrors: Boolean) {
        controller.setData(questionSet, errors, presenter, reportErrors)

        // The button shows only for a loaded set whose answers are not finished; a null set or a
        // finished one hides it.
        if (questionSet != null && !questionSet.answerSet.isFinished) {
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.confirmFab).show()
        } else {
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.confirmFab).hide()
        }
    }

    companion object
}
