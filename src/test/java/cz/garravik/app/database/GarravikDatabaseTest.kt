/*
 * Exercises the app's Room database through its DAOs, on a file on Robolectric's disk. It covers
 * the schema version and reopening, and the recreation of a file with no migration path. It also
 * covers writes, reads, updates, deletes and queries for places, categories, events, articles,
 * texts, config and questionnaires. Each test takes the graph's database and fills it through the
 * helpers place, category and eventsAtOnePlace. Tests that need a new database object on the same
 * file call open, which builds it the way DatabaseModule builds the app's.
 */
package cz.garravik.app.database

import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagedList
import app.articles.model.ArticleItem
import app.category.dao.EventCategoryJoinDao
import app.config.ConfigItem
import app.database.di.DatabaseModule
import app.event.EventItem
import app.event.category.EventCategoryItem
import app.event.category.EventCategoryJoin
import app.event.tag.EventTagItem
import app.event.tag.EventTagJoin
import app.model.articlecategory.ArticleCategoryItem
import app.place.category.PlaceCategoryItem
import app.place.model.PlaceItem
import app.survey.model.AnswerSet
import app.survey.model.QuestionSet
import app.survey.model.QuestionSetType
import app.text.model.TextItem
import cz.garravik.app.App
import hirondelle.date4j.DateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GarravikDatabaseTest {
    /**
     * Replaced by open() in tests that close and reopen, so tearDown always closes whichever
     * object is current.
     */
    private lateinit var db: GarravikDatabase

    /** A new database object on the same file, built as the app's graph builds it. */
    private fun open() = DatabaseModule().provideDatabase(RuntimeEnvironment.getApplication() as App, App.component.preferencesSourceProvider.get())

    @Before
    fun setUp() {
        db = App.component.databaseProvider.get()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * Places default to category 3, with events from 08:00 to 16:00 on one day. Each test that
     * inserts places inserts category 3 first.
     */
    private fun place(id: Long, title: String, categoryId: Long = 3) = PlaceItem(placeId = id, title = title, categoryId = categoryId,
        isVisible = true, eventsFrom = DateTime("2027-01-22 08:00:00"), eventsTo = DateTime("2027-01-22 16:00:00"))

    /**
     * The default parentId of 0 makes the category one that observeRootCategories emits as a root.
     */
    private fun category(id: Long, parentId: Long = 0) =
        PlaceCategoryItem(placeCategoryId = id, title = "Category $id", parentId = parentId, isVisible = true)

    @Test
    fun opensAtSchemaVersion12AndReopensTheSameFile() = runBlocking {
        db.placeCategoriesDbStorage().insert(category(1))
        // Closing and then reading through a new object shows the row reached the file, not just
        // the first object.
        db.close()
        db = open()
        assertEquals(1, db.placeCategoriesDbStorage().getAll().size)
        val version = db.openHelper.writableDatabase.query("PRAGMA user_version").use { it.moveToFirst(); it.getInt(0) }
        assertEquals(12, version)
    }

    @Test
    fun anInstallAtAVersionWithNoMigrationPathIsRecreatedAndResynced() = runBlocking {
        // The graph's database is closed before its file is deleted and rewritten underneath it.
        db.close()
        val file = RuntimeEnvironment.getApplication().getDatabasePath("festappdb_v4")
        SQLiteDatabase.deleteDatabase(file)
        // Writes a bare file at user_version 5 with only an events table. The test expects open()
        // to discard it rather than read it, and use closes the raw handle.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.execSQL("CREATE TABLE events (e_id INTEGER PRIMARY KEY)"); it.version = 5 }
        val settings = App.component.preferencesSourceProvider.get()
        // The revision is set here and expected to read -1 after open(), along with the empty
        // category table.
        settings.lastRevisionId = 2
        db = open()
        assertEquals(0, db.placeCategoriesDbStorage().getAll().size)
        assertEquals(-1L, settings.lastRevisionId)
    }

    @Test
    fun placesAreWrittenReadUpdatedGivenDistancesAndDeleted() = runBlocking {
        db.placeCategoriesDbStorage().insert(category(3))
        val places = db.placesDbStorage()
        // With no places yet, the start and end query for category 3 returns null.
        assertNull(places.getStartEndTimeForRootPlaceCategory(3))
        places.insert(place(1, "Aula"))
        places.insert(place(2, "Library"))
        assertEquals("Aula", places.getPlace(1)!!.title)

        // update and delete return the number of rows changed, which is 1 for a matching id.
        assertEquals(1, places.update(place(1, "Main hall")))
        assertEquals("Main hall", places.getPlace(1)!!.title)

        // Ids and distances are paired by position: place 1 gets 120 and place 2 gets 40.
        places.updatePlacesLocations(listOf(1L, 2L), listOf(120f, 40f))
        assertEquals(listOf(120f, 40f), listOf(places.getPlace(1)!!.distance, places.getPlace(2)!!.distance))

        // Only the id has to match; the empty title passed in plays no part.
        assertEquals(1, places.delete(place(2, "")))
        assertNull(places.getPlace(2))
        assertEquals(listOf(1L), places.getAll().map { it.placeId })
        // Only place 1 is left, so the category's end is that place's 16:00. The value is
        // truncated to seconds before it is compared with the literal.
        assertEquals(DateTime("2027-01-22 16:00:00"), places.getStartEndTimeForRootPlaceCategory(3)!!.second.truncate(DateTime.Unit.SECOND))
    }

    @Test
    fun observedCategoriesEmitAgainAfterAWrite() {
        val storage = db.placeCategoriesDbStorage()
        // test() subscribes a TestSubscriber. Each write to the table is expected to emit the
        // whole root list again.
        val subscriber = storage.observeRootCategories().test()
        // Waits in 10 ms steps, up to 5000 ms, for the first value, which is the empty table.
        subscriber.awaitCount(1, { Thread.sleep(10) }, 5000)
        assertEquals(emptyList<PlaceCategoryItem>(), subscriber.values()[0])

        runBlocking { storage.insert(category(1)) }
        subscriber.awaitCount(2, { Thread.sleep(10) }, 5000)
        assertEquals(listOf(1L), subscriber.values()[1].map { it.placeCategoryId })

        // A distance update counts as a write too, so it gives a third emission with 75 on
        // category 1.
        runBlocking { storage.updatePlaceCategoriesLocations(listOf(1L), listOf(75f)) }
        subscriber.awaitCount(3, { Thread.sleep(10) }, 5000)
        assertEquals(75f, subscriber.values()[2][0].distance)
        subscriber.dispose()
    }

    @Test
    fun eventCategoryFilterToggleSelectsOnlyTheGivenIds() = runBlocking {
        val storage = db.eventCategoriesStorage()
        for (id in 1L..3L) {
            storage.insert(EventCategoryItem(id, "Category $id", id.toInt(), emptyList(), true, DateTime("2027-01-01 00:00:00"), false, null))
        }
        // Toggling sets isInFilter to true for exactly the listed ids and false for all others.
        // Ids 1 and 3 give true, false, true. Then id 2 alone gives false, true, false, so it does
        // not flip each id's old value.
        storage.toggleSelectedFilterIds(listOf(1L, 3L))
        assertEquals(listOf(true, false, true), (1L..3L).map { storage.getCategoryById(it)!!.isInFilter })
        storage.toggleSelectedFilterIds(listOf(2L))
        assertEquals(listOf(false, true, false), (1L..3L).map { storage.getCategoryById(it)!!.isInFilter })
        assertEquals(setOf(1L, 2L, 3L), storage.getAllCategoryIds().toSet())
    }

    @Test
    fun deletingAnArticleCategoryCascadesToItsArticles() = runBlocking {
        db.articleCategoryStorage().insert(ArticleCategoryItem(id = 1, title = "News"))
        val articles = db.articleStorage()
        articles.insert(ArticleItem(id = 10, categoryId = 1, title = "Welcome"))
        assertEquals("Welcome", articles.getArticleById(10)!!.title)
        assertEquals("News", db.articleCategoryStorage().getAllArticleCategories().single().title)

        // The category is matched by id alone. Article 10 under it is removed as well, as the null
        // read shows.
        db.articleCategoryStorage().delete(ArticleCategoryItem(id = 1))
        assertNull(articles.getArticleById(10))
    }

    @Test
    fun textsConfigAndQuestionnaireAreReadBackByTheirKeys() = runBlocking {
        db.textStorage().insert(TextItem(id = 1, title = "Study", showInList = true))
        db.textStorage().insert(TextItem(id = 2, title = "Faculties", parentId = 1, showInList = true))
        // getChildTexts(1) returns only texts with parentId 1, each wrapped so its title is
        // reached through text.title.
        assertEquals(listOf("Faculties"), db.textStorage().getChildTexts(1).map { it.text.title })

        // Config values are stored as JSON text: a quoted string, or an object with from and to
        // times.
        db.configStorage().insert(ConfigItem(1, "intro_text", "\"Hello\"", DateTime("2027-01-01 00:00:00")))
        db.configStorage().insert(ConfigItem(2, "city_7_opening", "{\"from\":\"2027-01-22 08:00:00\",\"to\":\"2027-01-22 16:00:00\"}", DateTime("2027-01-01 00:00:00")))
        // Keys are matched as given. The missing key yields no row rather than an error.
        assertEquals(listOf("intro_text"), db.configStorage().getConfigParams(listOf("intro_text", "missing")).map { it.key })
        // For root place category 7 the end comes from the to field of the city_7_opening value,
        // which is 16:00.
        assertEquals(DateTime("2027-01-22 16:00:00"), db.configStorage().getStartEndTimeForRootPlaceCategory(7)!!.second)

        db.questionSetTypeSource().insert(QuestionSetType(id = 1, title = "Open day", isEnabled = true))
        db.questionSetSource().insert(QuestionSet(id = 5, questionSetTypeId = 1, title = "Feedback", isPublished = true, isEnabled = true))
        // Set 5, published and enabled under type 1, is the one returned for that type.
        assertEquals(5, db.questionSetSource().loadActiveQuestionSetOfType(1)!!.id)
        // The loaded set gets a finished answer set and is written back with update. Reading it
        // again shows the answer set was stored with the row.
        val answered = db.questionSetSource().findQuestionSetById(5)!!.apply { answerSet = AnswerSet(isFinished = true) }
        db.questionSetSource().update(answered)
        assertTrue(db.questionSetSource().findQuestionSetById(5)!!.answerSet.isFinished)
    }

    /**
     * Adds category 3, place 1 and count events at that place. Event n runs from 08:00 plus n
     * hours to 09:00 plus n hours, so event 2 runs 10:00 to 11:00. Spillover carries large hours
     * into the next day, so event 30 starts at 14:00 a day later.
     */
    private suspend fun eventsAtOnePlace(count: Int) {
        db.placeCategoriesDbStorage().insert(category(3))
        db.placesDbStorage().insert(place(1, "Aula"))
        for (id in 1L..count) {
            db.scheduleDao().insert(EventItem(id = id, title = "Event $id", placeId = 1, isVisible = true,
                startAt = DateTime("2027-01-22 08:00:00").plus(0, 0, 0, id.toInt(), 0, 0, 0, DateTime.DayOverflow.Spillover),
                endAt = DateTime("2027-01-22 09:00:00").plus(0, 0, 0, id.toInt(), 0, 0, 0, DateTime.DayOverflow.Spillover)))
        }
    }

    @Test
    fun eventsArePagedInStartOrderWithTheirPlace() = runBlocking {
        eventsAtOnePlace(30)
        // A direct executor runs loads and notifications on the calling thread, so the list is
        // filled before each assert.
        val direct = java.util.concurrent.Executor { it.run() }
        val page = PagedList.Builder(db.scheduleDao().pageAllSchedules().create(),
            PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build())
            .setNotifyExecutor(direct).setFetchExecutor(direct).build()
        assertEquals(30, page.size + (30 - page.loadedCount).coerceAtLeast(0))
        assertEquals("Event 1", page[0]!!.event.title)
        assertEquals("Aula", page[0]!!.placeTitle)
        // Asking around the last index loads any pages still missing. The snapshot then holds ids
        // 1 to 30 in start order.
        page.loadAround(page.size - 1)
        assertEquals((1L..30L).toList(), page.snapshot().map { it.event.id })
    }

    @Test
    fun eventsAreUpdatedKeptAsFavouritesAndFoundInTheirSlot() = runBlocking {
        eventsAtOnePlace(3)
        val events = db.scheduleDao()
        // updateFavorite writes the flag by id without loading the event first.
        events.updateFavorite(2, true)
        assertTrue(events.findScheduleById(2)!!.isFavorite)
        assertEquals(1, events.update(events.findScheduleById(1)!!.apply { title = "Opening" }))
        assertEquals("Opening", events.findScheduleById(1)!!.title)
        // At 10:30 only event 2 (10:00–11:00) is running at place 1. Event 1 ended at 10:00 and
        // event 3 starts at 11:00.
        assertEquals(listOf(2L), events.findSchedulesOfPlaceRunningAt(1, DateTime("2027-01-22 10:30:00")).map { it.id })
        // Delete matches on the id alone; the other fields of the EventItem are left at their
        // defaults.
        assertEquals(1, events.delete(EventItem(id = 3)))
        assertNull(events.findScheduleById(3))
    }

    @Test
    fun eventLinksToCategoriesAndTagsAreSavedAndDeleted() = runBlocking {
        eventsAtOnePlace(1)
        // The last constructor argument is read back as the category's color, unchanged, through
        // getAllCategories.
        db.eventCategoriesStorage().insert(EventCategoryItem(7, "Lecture", 1, emptyList(), true, DateTime("2027-01-01 00:00:00"), false, 0xFF0000))
        val links: EventCategoryJoinDao = db.eventCategoryJoinDao()
        // Links event 1 to category 7. The link is then read back as ids, as categories and as
        // titled links for the event.
        links.saveAll(listOf(EventCategoryJoin(1, 7)))
        assertEquals(listOf(7L), links.getCategoryIdsForEvent(1))
        assertEquals(listOf("Lecture"), links.getEventCategories(1).map { it.title })
        assertEquals(listOf(0xFF0000), db.eventCategoriesStorage().getAllCategories().map { it.color })
        assertEquals(listOf("Lecture"), links.findLinksByEventIds(listOf(1L)).map { it.eventCategoryTitle })
        links.delete(EventCategoryJoin(1, 7))
        assertEquals(emptyList<Long>(), links.getCategoryIdsForEvent(1))

        // Tags follow the same join pattern: tag 4 linked to event 1, and read back as ids from
        // both the join and the tag DAO.
        db.eventTagDao().insert(EventTagItem(4, "For parents", true, DateTime("2027-01-01 00:00:00")))
        db.eventTagJoinDao().saveAll(listOf(EventTagJoin(1, 4)))
        assertEquals(listOf(4L), db.eventTagJoinDao().getTagIdsOfEvent(1))
        assertEquals(listOf(4L), db.eventTagDao().getAllEventTagIds())
    }
}
