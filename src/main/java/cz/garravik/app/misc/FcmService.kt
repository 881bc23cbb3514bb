/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming data message is dispatched on its
 * numeric type, which may queue an UpdateDataWorker that needs a network connection and may post a
 * notification. A refreshed token is stored in the user's settings before a RegisterTokenWorker is
 * queued to register it. The UserManager is fetched from the application component in onCreate,
 * which the service runs before any message or token callback, so onNewToken can use it. Every
 * notification posted here uses id 1, so each new one replaces the previous one.
 */
package cz.garravik.app.misc

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cz.garravik.app.App
import cz.garravik.app.managers.user.UserManager
import cz.garravik.app.workers.RegisterTokenWorker
import cz.garravik.app.workers.UpdateDataWorker
import cz.upol.dod.R
import timber.log.Timber
import javax.inject.Inject

class FcmService : FirebaseMessagingService() {

    @Inject
    lateinit var userManager: UserManager

    override fun onMessageReceived(message: RemoteMessage) {

        if (Timber.treeCount() > 0)
            Timber.d("onMessageReceived()")


        val from = message.from
        val data = message.data

        for (key in data.keys) {
            if (Timber.treeCount() > 0)
                Timber.d("%s: %s=%s", from, key, data[key])
        }

        // A missing type yields null and nothing is done, while a non-numeric type makes toInt
        // throw NumberFormatException. Types 3, 8 and 10 trigger a data refresh, type 2 shows a
        // test notification, and every other value is ignored.
        val type = data["type"]?.toInt()
        if (type != null && (type == 3 || type == 8 || type == 10)) {

            // The refresh work waits until the device has a connected network, so a message
            // received offline still leads to an update later.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val request = OneTimeWorkRequestBuilder<UpdateDataWorker>()
                    .setConstraints(constraints)
                    .build()

            val workManager = WorkManager.getInstance(applicationContext)
            workManager.enqueue(request)

            // Only types 8 and 10 also notify, and only when the message carries a notification
            // payload; for type 3 the refresh runs silently.
            if (type == 8 || type == 10) {
                message.notification?.let { notification ->
                    val channelId = notification.channelId ?: CHANNEL_UPDATE

                    val builder = NotificationCompat.Builder(applicationContext, channelId).apply {
                        setAutoCancel(true)
                        setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
                        setWhen(System.currentTimeMillis())

                        setContentTitle(notification.title)
                        setContentText(notification.body)
                        setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))

                        color = ContextCompat.getColor(applicationContext, R.color.accent)
                        setSubText(notification.body)

                        setSmallIcon(R.drawable.ic_notification)

                        if (notification.clickAction != null) {
                            val intent = Intent(notification.clickAction)
                            // copy the message data into the intent extras
                            data.entries.forEach {
                                // Each data key and value is passed as a string extra, so the
                                // activity opened by the click action receives the same payload.
                                intent.putExtra(it.key, it.value)
                            }
                            // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier
                            // PendingIntent is reused, with its extras replaced by this message's
                            // data.
                            val pendingIntent = PendingIntent.getActivity(
                                    this@FcmService,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            setContentIntent(pendingIntent)
                        }

                    }
                    val mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.notify(1, builder.build())
                }
            }
        } else if (type == 2) {
            // TEST PUSH MESSAGE
            val builder = NotificationCompat.Builder(applicationContext, CHANNEL_UPDATE).apply {
                setAutoCancel(true)
                setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
                setWhen(System.currentTimeMillis())

                setContentTitle("Push message test")
                setContentText("Push message test")
                setStyle(NotificationCompat.BigTextStyle().bigText("Push message text"))

                color = ContextCompat.getColor(applicationContext, R.color.accent)
                setTicker("Push message test")

                setSmallIcon(R.drawable.ic_notification)

            }
            val mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(1, builder.build())
        }
    }

    override fun onNewToken(token: String) {
        if (Timber.treeCount() > 0)
            Timber.d("onNewToken()")
        // The token is saved before the worker is queued, so it is already stored when the
        // registration work runs.
        userManager.settingsStorage.fcmToken = token
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val request = OneTimeWorkRequestBuilder<RegisterTokenWorker>()
                .setConstraints(constraints)
                .build()

        val workManager = WorkManager.getInstance(applicationContext)
        workManager.enqueue(request)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned by hand from the component instead of by injection into this service.
        userManager = App.component.userManagerProvider.get()
    }

    companion object {

        /** Notification channel used for the data update notifications. */
        private const val CHANNEL_UPDATE = "update_data"
    }

}
