/*
 * Fetches changed data from the export service and writes it into the local database, then records
 * the revision it came from. updateDataFromApiSuspend registers the client first when the user is
 * not configured, requests an export for the last stored revision id and passes a successful body
 * to processUpdateDataResponse. processUpdateDataResponse runs the per-type store jobs and
 * advances the revision only when every job succeeds. The event link helpers compare stored join
 * rows with the incoming ids, so only links that changed are deleted or inserted. The dependencies
 * are internal fields so that job classes given this manager can reach them.
 */
package app.update

import android.database.sqlite.SQLiteConstraintException
import app.export.DataExportService
import app.api.model.ApiEvent
import app.api.model.UpdateDataResponse
import app.events.bus.UpdatedDataBus
import cz.garravik.app.database.GarravikDatabase
import app.event.category.EventCategoryJoin
import app.event.tag.EventTagJoin
import app.result.BaseRepository
import app.result.GenericFailure
import app.result.Result
import app.result.Success
import app.managers.registerclient.RegisterClientManager
import cz.garravik.app.managers.user.UserManager
import app.storage.articlecategory.ArticleCategorySource
import app.articles.dao.ArticleSource
import app.config.db.ConfigSource
import app.event.db.EventCategoriesSource
import app.event.dao.ScheduleDao
import app.category.dao.EventCategoryJoinDao
import app.dao.eventtagjoin.EventTagJoinDao
import app.dao.eventtag.EventTagDao
import app.dao.organization.OrganizationDao
import app.place.category.dao.PlaceCategoriesStorage
import app.places.dao.PlacesStorage
import app.data.question.QuestionSetTypeSource
import app.data.question.QuestionSetSource
import app.settings.PreferencesSource
import app.storage.texts.TextSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

/**
 * toFailure, which turns a caught exception into a Result in updateDataFromApiSuspend, is
 * inherited from BaseRepository.
 */
class UpdateDataManager @Inject constructor(
    internal val settingsStorage: PreferencesSource,
    internal val updateDataService: DataExportService,
    internal val updatedDataBus: UpdatedDataBus,
    internal val garravikDatabase: GarravikDatabase,
    internal val eventsStorage: ScheduleDao,
    internal val placesStorage: PlacesStorage,
    internal val placeCategoriesStorage: PlaceCategoriesStorage,
    internal val eventCategoriesStorage: EventCategoriesSource,
    internal val eventsWithCategoriesStorage: EventCategoryJoinDao,
    internal val configParamsStorage: ConfigSource,
    internal val questionSetTypesStorage: QuestionSetTypeSource,
    internal val questionSetsStorage: QuestionSetSource,
    internal val articleCategoriesStorage: ArticleCategorySource,
    internal val articlesStorage: ArticleSource,
    internal val textsStorage: TextSource,
    internal val registerClientManager: RegisterClientManager,
    internal val userManager: UserManager,
    internal val eventTagsStorage: EventTagDao,
    internal val organizationsStorage: OrganizationDao,
    internal val eventsWithTagsStorage: EventTagJoinDao,
) : BaseRepository() {

    /** Removes all category assignments of the event. */
    internal suspend fun processDeleteAllCategoriesForEvent(event: ApiEvent) {

        // The ids are read first because each join row is deleted by rebuilding its (event id,
        // category id) pair.
        val categoryIds = eventsWithCategoriesStorage.getCategoryIdsForEvent(event.id)
        if (categoryIds.isEmpty())
            return

        categoryIds.forEach {
            eventsWithCategoriesStorage.delete(EventCategoryJoin(event.id, it))
        }
    }

    /** Removes all tag assignments of the event. */
    internal suspend fun processDeleteAllTagsForEvent(event: ApiEvent) {

        // Same approach as for categories: read the linked tag ids, then delete one EventTagJoin
        // per id.
        val tagIds = eventsWithTagsStorage.getTagIdsOfEvent(event.id)
        if (tagIds.isEmpty())
            return

        tagIds.forEach {
            eventsWithTagsStorage.delete(EventTagJoin(event.id, it))

        }
    }

    /** Syncs the stored category assignments of the event with the incoming ones;
     * only categories contained in [categoryIds] are assigned. */
    internal suspend fun processEventsWithCategories(event: ApiEvent, categoryIds: List<Long>) {

        val storedCategoryIds = eventsWithCategoriesStorage.getCategoryIdsForEvent(event.id)
        val incomingCategoryIds = event.categoryIds

        // Example: stored {1, 2, 3} and incoming [2, 4] give common {2}, so links 1 and 3 are
        // deleted and only 4 is a candidate for insertion.
        val commonIds = storedCategoryIds.intersect(incomingCategoryIds)
        val toDeleteIds = storedCategoryIds.subtract(commonIds)

        toDeleteIds.forEach {
            eventsWithCategoriesStorage.delete(EventCategoryJoin(event.id, it))
        }

        try {
            // Incoming ids already stored are skipped, and the rest are kept only if the caller's
            // categoryIds list contains them, so an event cannot be linked to a category outside
            // that list.
            incomingCategoryIds.subtract(commonIds).asSequence()
                .filter { categoryIds.contains(it) }
                .map { EventCategoryJoin(event.id, it) }
                .toList()
                .let {
                    eventsWithCategoriesStorage.saveAll(it)
                }
        } catch (e: SQLiteConstraintException) {
            // A constraint failure is only logged, and the method still returns normally, so the
            // deletions above stay in place even when the insert fails.
            if (Timber.treeCount() > 0) {

                Timber.e(e, "Error in event - category assignment, event category or event does not exist")
            }
        }
    }

    /** Syncs the stored tag assignments of the event with the incoming ones;
     * only tags contained in [tagIds] are assigned. */
    internal suspend fun processEventsWithTags(event: ApiEvent, tagIds: List<Long>) {

        val storedTagIds = eventsWithTagsStorage.getTagIdsOfEvent(event.id)
        val incomingTagIds = event.tagIds

        // Same diff as for categories: stored {5, 6} and incoming [6, 7] delete 5, keep 6 and try
        // to insert 7.
        val commonIds = storedTagIds.intersect(incomingTagIds)
        val toDeleteIds = storedTagIds.subtract(commonIds)

        toDeleteIds.forEach {
            eventsWithTagsStorage.delete(EventTagJoin(event.id, it))

        }

        try {
            // New tag links are inserted only for ids present in the caller's tagIds list, and all
            // of them are written in one saveAll call.
            incomingTagIds.subtract(commonIds).asSequence()
                .filter { tagIds.contains(it) }
                .map { EventTagJoin(event.id, it) }
                .toList()
                .let {
                    eventsWithTagsStorage.saveAll(it)
                }
        } catch (e: SQLiteConstraintException) {
            // As with categories, a constraint failure leaves the deletions done and ends the
            // method without an error.
            if (Timber.treeCount() > 0) {

                Timber.e(e, "Error in event - tag assignment, event tag or event does not exist")
            }
        }

    }

    /** Stores the downloaded data and remembers its revision. */
    internal suspend fun processUpdateDataResponse(data: UpdateDataResponse): Result = withContext(Dispatchers.IO) {
        // Each job runs in its own transaction, in the order the data needs: place categories
        // before places, event categories and tags before the events linked to them, article
        // categories before their articles.
        val stored = listOf(
            ProcessPlaceCategoriesCoroutine(this@UpdateDataManager, data.apiData.placeCategories)(),
            processPlacesAsync(data.apiData.places),
            processEventCategories(data.apiData.eventCategories),
            processEventTags(data.apiData.eventTags),
            ProcessOrganizationsCoroutine(this@UpdateDataManager, data.apiData.organizations)(),
            ProcessEventsCoroutine(this@UpdateDataManager, data.apiData.events)(),
            ProcessConfig(this@UpdateDataManager, data.apiData.configParams).process(),
            processQuestionnaireAsync(data.apiData.questionnaire),
            ProcessArticleCategories(this@UpdateDataManager, data.apiData.articleCategories).process(),
            ProcessArticles(this@UpdateDataManager, data.apiData.articles).process(),
            processTextsAsync(data.apiData.texts),
        )
        // The events job also syncs each event's category and tag links, after both sides are
        // stored. The revision is stored only after every job has succeeded: a job that failed
        // has rolled back its own batch, and the old revision stays, so the next call asks for
        // the same data again.
        if (stored.contains(false)) {
            // Nothing below runs on failure, so all three revision settings keep their previous
            // values together.
            return@withContext GenericFailure()
        }
        // This is the value that updateDataFromApiSuspend later reads and sends as lastRevisionId,
        // so the next export request starts from this revision.
        settingsStorage.lastRevisionId = data.apiData.metaData.id
        settingsStorage.lastRevisionPublishedAt = data.apiData.metaData.publishedAt
        settingsStorage.lastRevisionDescCs = data.apiData.metaData.description
        Success()
    }

    /**
     * Runs the whole update on the IO dispatcher and returns a Result whether the update succeeds,
     * fails or throws.
     */
    suspend fun updateDataFromApiSuspend(): Result = withContext(Dispatchers.IO) {
        return@withContext try {

            // Registration happens before any data request; if it throws, the catch below turns
            // the exception into a failure and no export is requested.
            if (userManager.isConfigured.not()) {
                registerClientManager.registerClientSuspend()
            }
            val lastRevisionId = settingsStorage.lastRevisionId
            val response = updateDataService.exportData(lastRevisionId)
            // A response with an unsuccessful status is turned into GenericFailure without
            // processing any data.
            if (response.isSuccessful.not()) {
                if (Timber.treeCount() > 0) {

                    Timber.e("Response null or error")
                }
                GenericFailure()
            } else {
                // A successful response with a null body throws here, and that exception is caught
                // below and converted by toFailure.
                response.body()!!.let {
                    processUpdateDataResponse(it)
                }
            }
        } catch (ex: Throwable) {
            toFailure(ex)
        } finally {
            // The bus is notified on every outcome, including failures and exceptions, so
            // listeners hear that the update finished but not whether it succeeded.
            updatedDataBus.dispatch()
        }
    }
}
