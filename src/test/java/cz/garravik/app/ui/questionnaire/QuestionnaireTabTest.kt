/*
 * Checks the questionnaire tab: the synced question set, required answer validation, submission to
 * the server, a server refusal and the reminder notification. Each test gets its own copy of the
 * data set, so a test can edit a revision file before the tab opens. rowTexts() lays the recycler
 * out on a tall area so that every row is bound, and tapOption() and submit() each settle after
 * acting. The server's list of submitted answers shows what reached it.
 */
package cz.garravik.app.ui.questionnaire

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.questionnaire.QuestionnaireFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import cz.garravik.app.App
import cz.garravik.app.ServerRule
import cz.garravik.app.settle
import cz.garravik.app.ui.main.MainActivity
import cz.garravik.app.workers.QuestionnaireNotificationWorker
import cz.upol.dod.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The questionnaire tab: the synced question set, validation, submission and the reminder. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireTabTest {
    /**
     * Order 0 makes this the outer rule, so the folder already exists whenever the server rule
     * runs its lambda.
     */
    @get:Rule(order = 0)
    val folder = TemporaryFolder()

    /** On a copy of the data set, which a test may change. */
    @get:Rule(order = 1)
    val serverRule = ServerRule {
        // listFiles() copies only the top-level files into the new folder, and this folder's path
        // is the one the server is given.
        folder.newFolder("data").also { data -> File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) } }.toPath()
    }

    private fun openTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 0 is the questionnaire.
        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.setCurrentItem(0)
        settle()
        return activity
    }

    private fun recycler(activity: MainActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<QuestionnaireFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler)!!

    /** The texts of view [id] in the rows that have it, laid out on a tall screen. */
    private fun rowTexts(activity: MainActivity, id: Int): List<String> {
        val recycler = recycler(activity)
        // With 20000 px of height every row is laid out and bound, not just the rows a screen
        // would show.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun tapOption(activity: MainActivity, title: String) {
        val recycler = recycler(activity)
        // Called only for its layout pass, so the rows exist before they are searched; first()
        // fails if no row shows title.
        rowTexts(activity, R.id.label_text)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.label_text)?.text?.toString() == title }
            .findViewById<View>(R.id.click_view)!!.performClick()
        settle()
    }

    private fun submit(activity: MainActivity) {
        activity.findViewById<View>(R.id.confirmFab)!!.performClick()
        settle()
    }

    @Test
    fun tabShowsTheSyncedQuestions() {
        val labels = rowTexts(openTab(), R.id.label_text)
        assertEquals(listOf("Pomozte nám den otevřených dveří zlepšit.", "1. Co vás nejvíce zaujalo?",
            "2. Jak hodnotíte organizaci?*", "Výborně", "Dobře", "Špatně", "3. Které obory vás zajímají?",
            "Informatika", "Chemie", "Jiný obor (uveďte)", "Tím je dotazník u konce."), labels)
    }

    @Test
    fun missingRequiredAnswerShowsItsErrorAndSendsNothing() {
        val activity = openTab()
        submit(activity)
        // An unanswered required question gets its error added to its label after a line break.
        assertTrue(rowTexts(activity, R.id.label_text).contains("2. Jak hodnotíte organizaci?*\nVyberte prosím jednu z možností."))
        // The failed validation sends nothing.
        assertEquals(0, serverRule.server.submittedAnswers().size)
    }

    @Test
    fun leavingRightAfterAFailedValidationScrollsNoDestroyedView() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.setCurrentItem(0)
        settle()
        // the validation's build posts a scroll to the first error; the screen is left before it runs
        controller.get().findViewById<View>(R.id.confirmFab)!!.performClick()
        controller.pause().stop().destroy()
        settle()
    }

    @Test
    fun completeSubmissionReachesTheServerAndShowsTheThanks() {
        val activity = openTab()
        tapOption(activity, "Dobře")
        submit(activity)
        // Only the answered question is sent: choosing "Dobře" sends option 2 of question 2 in
        // question set 1.
        assertEquals(listOf("{\"questionSetId\":1,\"questionAnswers\":[{\"questionId\":2,\"questionOptionIds\":[2]}]}"), serverRule.server.submittedAnswers())
        assertEquals(listOf("Děkujeme za vaše odpovědi!"), rowTexts(activity, R.id.thanks_text))
    }

    @Test
    fun refusedSubmissionShowsTheServersMessage() {
        val revision = File(folder.root, "data/rev-1.json")
        // Disables the set's type in the copied revision before the tab syncs it, so the server
        // refuses the submission.
        revision.writeText(revision.readText().replace("\"Zpětná vazba\", \"isEnabled\": true", "\"Zpětná vazba\", \"isEnabled\": false"))
        val activity = openTab()
        tapOption(activity, "Dobře")
        submit(activity)
        // The server's refusal text is shown as the alert dialog's message.
        assertEquals("the type of question set 1 is not enabled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(0, serverRule.server.submittedAnswers().size)
    }

    @Test
    fun reminderNotificationOpensTheQuestionnaireTab() {
        val app = RuntimeEnvironment.getApplication() as App
        // Takes the reminder work that is already queued under the worker's class name tag.
        val request = WorkManager.getInstance(app).getWorkInfosByTag(QuestionnaireNotificationWorker::class.java.name).get().first()
        val executor = Executors.newSingleThreadExecutor()
        // Parameters are built by hand, so the worker can run without WorkManager; its progress
        // and foreground updaters throw, so any use of them fails the test.
        val parameters = WorkerParameters(request.id, Data.EMPTY, request.tags, WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> throw UnsupportedOperationException("no progress") },
            { _, _, _ -> throw UnsupportedOperationException("no foreground") })
        // Waits up to 10 seconds for the work to finish.
        QuestionnaireNotificationWorker(app, parameters).startWork().get(10, TimeUnit.SECONDS)
        // Reads the notification the worker posted under its id.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1638)
        val intent = shadowOf(notification.contentIntent).savedIntent
        // Starts the main screen with the intent saved in the notification's content intent, as a
        // tap on it would.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        // The reminder's intent selects the questionnaire tab.
        assertEquals(0, activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.currentItem)
        assertTrue(rowTexts(activity, R.id.label_text).contains("1. Co vás nejvíce zaujalo?"))
    }
}
