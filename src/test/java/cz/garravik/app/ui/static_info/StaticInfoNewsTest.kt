/*
 * Drives the main screen, the article detail screen and the push service under Robolectric against
 * the serverRule fixture, checking rendered views and the intents the screens start. The first and
 * third tests call sync() before building anything, while the second opens detail screens without
 * it. Each setup is followed by settle() before views are read, and started activities are read
 * back through Robolectric shadows instead of being launched.
 */
package cz.garravik.app.ui.static_info

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import cz.garravik.app.ServerRule
import cz.garravik.app.misc.FcmService
import cz.garravik.app.misc.PushMessageClickHelper
import cz.garravik.app.settle
import cz.garravik.app.sync
import cz.garravik.app.texts
import cz.garravik.app.ui.article_detail.ArticleDetailActivity
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The static info tab with its news, the article detail and a push message that opens an article. */
@RunWith(RobolectricTestRunner::class)
class StaticInfoNewsTest {
    /**
     * Built unsynced, so each test that wants synced data calls sync() itself.
     */
    @get:Rule
    val serverRule = ServerRule(synced = false)

    @Test
    fun staticInfoTabShowsTheIntroAndTheNewsAndATapOpensTheArticle() {
        sync()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val content = activity.findViewById<View>(R.id.contentLayout)!!
        assertTrue(content.findViewById<TextView>(R.id.info_text)!!.text.startsWith("Vítejte na dni otevřených dveří"))
        val news = content.findViewById<View>(R.id.article_fragment)!!.findViewById<RecyclerView>(R.id.recycler)!!
        // The order matters: index 1 below is "Parkování během akce", the second title, which must
        // carry news id 2.
        assertEquals(listOf("Změna času chemických pokusů", "Parkování během akce", "Den otevřených dveří se blíží",
            "Stipendia pro nové studenty", "Termíny přihlášek"), texts(news, R.id.titleText))

        // getChildAt counts laid-out rows, so index 1 is the second adapter row only while the
        // list sits at the top.
        news.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component!!.className)
        // The default 0 makes a missing extra fail the comparison instead of throwing.
        assertEquals(2L, started.getLongExtra("fragment_arg_news_id", 0))
    }

    @Test
    fun anArticleMissingLocallyIsFetchedAndOneThatStaysMissingEndsInAnError() {
        fun open(id: Long) = Robolectric.buildActivity(ArticleDetailActivity::class.java,
            Intent().putExtra("fragment_arg_news_id", id)).setup().get().also { settle() }
        val fetched = open(5)
        assertEquals("Změna času chemických pokusů", fetched.findViewById<TextView>(R.id.article_title_text)!!.text.toString())
        assertEquals(View.GONE, fetched.findViewById<View>(R.id.progress_layout)!!.visibility)

        // no endless update: the loading ends with an error message
        val missing = open(999)
        // A second settle() lets any further queued work run, so the checks below see the state
        // after all of it, not after the first pass.
        settle()
        assertEquals(View.GONE, missing.findViewById<View>(R.id.progress_layout)!!.visibility)
        assertEquals("", missing.findViewById<TextView>(R.id.article_title_text)!!.text.toString())
        // The error is read from the Material snackbar's text view, found through the activity's
        // own view tree.
        assertEquals(missing.getString(R.string.load_error), missing.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }

    @Test
    fun aPushMessageShowsANotificationWhoseTapOpensItsArticle() {
        sync()
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // A data payload of type "8" naming article 3, plus a notification part; that id must
        // reach the detail screen as a long.
        service.onMessageReceived(RemoteMessage("server", mapOf("type" to "8", "article_id" to "3"),
            RemoteMessage.Notification("Novinka", "Termíny přihlášek", null, "cz.upol.dod.open_article")))
        val app = RuntimeEnvironment.getApplication()
        // single() fails on zero notifications as well as on several.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        // Resolving through the package manager checks where the tap lands, whether the intent is
        // explicit or addressed by action.
        assertEquals(PushMessageClickHelper::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)

        val helper = Robolectric.buildActivity(PushMessageClickHelper::class.java, tap).setup().get()
        val article = shadowOf(helper).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, article.component!!.className)
        assertEquals(3L, article.getLongExtra("fragment_arg_news_id", 0))
        // The helper finishes itself once it has forwarded the tap.
        assertTrue(helper.isFinishing)
    }
}
