/*
 * Invisible pass-through activity that a push notification click launches: it reads the launching
 * intent, opens the article detail screen for article intents, then finishes itself at once.
 * Nothing is shown from this activity itself.
 */
package cz.garravik.app.misc

import cz.garravik.app.utils.openActivity
import cz.garravik.app.utils.finishWithTransition
import android.content.Intent
import android.os.Bundle
import cz.garravik.app.ui.article_detail.ArticleDetailActivity
import cz.garravik.app.ui.BaseAppActivity
import timber.log.Timber

/**
 * Handles automagical intent from custom push service, on push notification click.
 */
class PushMessageClickHelper : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Timber.treeCount() > 0) {
            Timber.d("Triggered push message click helper")
        }

        handleIntent(intent)

        // Close the dummy activity started from the intent
        close()
    }

    private fun handleIntent(intent: Intent){
        // Only the article action is handled, so any other action or a missing action leaves the
        // activity to close without opening anything.
        when (intent.action) {
            CUSTOM_INTENT_ARTICLE -> {
                // Push msg with article
                intent.getStringExtra("article_id")?.let {
                    // The article id arrives as a string extra and is converted to Long before
                    // being passed on; an absent extra skips the launch.
                    openActivity(ArticleDetailActivity::class, arrayOf("fragment_arg_news_id" to it.toLong()))
                }
            }
        }
    }

    /**
     * Runs after handleIntent, so the article screen is already started when this activity
     * finishes.
     */
    override fun close() {
        finishWithTransition()
    }

    companion object {
        private const val CUSTOM_INTENT_ARTICLE = "cz.upol.dod.open_article"
    }
}
