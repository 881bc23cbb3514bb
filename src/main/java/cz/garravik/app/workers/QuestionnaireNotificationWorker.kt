/*
 * Background work that posts a high-priority notification, unless preferences record the
 * questionnaire as visited. Tapping it opens MainActivity with the action SHOW_QUESTIONNAIRE.
 * doWork takes PreferencesSource from App.component at run time, then calls
 * showQuestionnaireNotification. Any exception is logged when a Timber tree is planted and
 * reported as failure.
 */
package cz.garravik.app.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.AppComponent
import app.settings.PreferencesSource
import cz.garravik.app.App
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import javax.inject.Inject
import timber.log.Timber

class QuestionnaireNotificationWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    @Inject
    lateinit var settingsStorage: PreferencesSource

    override suspend fun doWork(): Result {

        val appComponent = App.component
        settingsStorage = appComponent.preferencesSourceProvider.get()

        return try {
            // When isQuestionnaireVisited is true, nothing is posted and the work still reports
            // success.
            if (!settingsStorage.isQuestionnaireVisited) showQuestionnaireNotification(applicationContext)
            Result.success()
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) Timber.e(e, "Can't notify questionnaire")
            Result.failure()
        }
    }

    fun showQuestionnaireNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, "update_data").apply {
            setSmallIcon(R.drawable.ic_notification)
            priority = NotificationCompat.PRIORITY_HIGH
            setAutoCancel(true)
            val intent = Intent(applicationContext, MainActivity::class.java).apply {
                action = "SHOW_QUESTIONNAIRE"
            }

            // The same number, 1638, is both the PendingIntent request code and the notification
            // id. A later run therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT
            // updates the existing intent instead of adding another.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 1638,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            setContentIntent(pendingIntent)
        }.build()

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(1638, builder)
    }

    companion object {

    }
}
