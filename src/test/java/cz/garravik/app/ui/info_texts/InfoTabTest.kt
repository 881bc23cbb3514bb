/*
 * Drives the info texts tab from a synced database: the test opens tab 1, goes into a text,
 * follows a link inside its HTML content and then backs out step by step. shown() lays the
 * recycler out over a fixed 1080×20000 area so that every row is bound, and reads up to three text
 * views from each row. tapLink() turns a link's character offset into view coordinates. The server
 * started by the field serves one test, and stopServer() stops it after each one.
 */
package cz.garravik.app.ui.info_texts

import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.info_texts.view.InfoFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import cz.garravik.app.App
import cz.garravik.app.settle
import cz.garravik.app.startServer
import cz.garravik.app.ui.main.MainActivity
import cz.upol.dod.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The info texts tab, on a database synced from the server stand-in (native graphics, so that a tap finds its link). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InfoTabTest {
    /**
     * Started when the test instance is built, so it already serves before the sync in the test
     * body.
     */
    private val server = startServer()

    @After
    fun stopServer() = server.stop()

    /** The header title, the content and the row titles the list shows, in order, laid out on a tall screen. */
    private fun shown(recycler: RecyclerView): List<String> {
        // EXACTLY with 20000 px of height makes the recycler bind rows far past a real screen, so
        // the whole list is read and not just the visible part; without measure and layout,
        // childCount would reflect an older pass.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        // Each row gives only the ids it holds: a header row gives title_text and desc_text, and a
        // child row gives title. An opened text therefore reads as its title, its content, then
        // one entry per child.
        return (0 until recycler.childCount).flatMap { index ->
            listOf(R.id.title_text, R.id.desc_text, R.id.title).mapNotNull { recycler.getChildAt(index).findViewById<TextView>(it)?.text?.toString() }
        }
    }

    /** Taps the middle of the one link of [text]. */
    private fun tapLink(text: TextView) {
        val spanned = text.text as Spanned
        // single() fails the test unless the content holds exactly one URLSpan, so the tap always
        // has one known target.
        val link = spanned.getSpans(0, spanned.length, URLSpan::class.java).single()
        // The midpoint of the span keeps the touch away from its edges, e.g. a span from 40 to 60
        // gives offset 50.
        val offset = (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2
        val line = text.layout.getLineForOffset(offset)
        // Layout coordinates are measured inside the text area, so the padding is added to get
        // view coordinates; y is the vertical middle of the line that holds the offset.
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(offset)
        val y = text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        // A DOWN followed by an UP at the same point, with no meta state, forms one tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    @Test
    fun infoTabShowsTheTextsAndARowOrAnInternalLinkOpensAChildThatBackLeaves() {
        // The sync runs to completion before the activity is built, so the tab opens on filled
        // data.
        runBlocking { App.component.createDependencies().updateDataFromApiSuspend() }
        // With no root place chosen, the main screen starts the welcome screen instead, as the
        // places test shows.
        App.component.preferencesSourceProvider.get().rootPlaceId = 1
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation)!!.setCurrentItem(1)
        settle()
        // The same recycler instance is asserted at every later level, so moving between texts
        // only rebinds its rows.
        val recycler = activity.supportFragmentManager.fragments.filterIsInstance<InfoFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler)!!
        val topLevel = listOf("O dni otevřených dveří", "Kontakty")
        assertEquals(topLevel, shown(recycler))

        // a row opens its text: its header, its HTML content and its children (rev 2 deleted text 4)
        recycler.getChildAt(0).findViewById<View>(R.id.root)!!.performClick()
        settle()
        val first = listOf("O dni otevřených dveří", "Jednou ročně otevíráme všechny fakulty zájemcům o studium. Jak se k nám dostanete",
            "Jak se k nám dostanete")
        assertEquals(first, shown(recycler))
        // The back button shows as soon as the list is below the top level.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.backButton)!!.visibility)

        // its flexiapp://text/3 link opens that text
        tapLink(recycler.getChildAt(0).findViewById(R.id.desc_text)!!)
        settle()
        // The linked text shows its title and its content and has no children.
        assertEquals(listOf("Jak se k nám dostanete", "Tramvají do zastávky Náměstí Hrdinů, dále pěšky."), shown(recycler))

        // Back walks the history to the top level
        activity.onBackPressed()
        settle()
        // Each Back undoes one step of history: first the link, then the opened text.
        assertEquals(first, shown(recycler))
        activity.onBackPressed()
        settle()
        assertEquals(topLevel, shown(recycler))
        // At the top level the back button is gone again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.backButton)!!.visibility)
    }
}
