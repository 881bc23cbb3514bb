/*
 * Checks what the Application does when Robolectric starts it. It covers the stored version, the
 * sync request queued with WorkManager, the graph's single instances, a preference writing through
 * to its bus, the one-time removal of an old database file, and the logging and network tools
 * switched by preference flags. Robolectric runs onCreate once before each test. Tests that need a
 * start with changed settings write them first and then call app.onCreate() again.
 */
package cz.garravik.app

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import cz.garravik.app.workers.UpdateDataWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * A getter, so each read goes back to the provider instead of keeping one object for the whole
     * test.
     */
    private val settings get() = App.component.preferencesSourceProvider.get()

    @Test
    fun startsWithTheGraphAndRequestsTheFirstSync() {
        assertEquals(104203000, settings.lastUsedVersion)
        val workManager = WorkManager.getInstance(app)
        // A lambda so each call queries WorkManager afresh. The worker's class name is the tag,
        // and get() blocks on the returned future.
        val requests = { workManager.getWorkInfosByTag(UpdateDataWorker::class.java.name).get() }
        val before = requests().size
        // Robolectric's own start of the app already queued a request, so one is waiting before
        // the test calls onCreate.
        assertTrue(requests().any { it.state == WorkInfo.State.ENQUEUED })
        // every start asks for one more sync
        app.onCreate()
        assertEquals(before + 1, requests().size)
    }

    @Test
    fun graphHandsOutOneInstanceOfEachStorageServiceAndBus() {
        val component = App.component
        listOf(component.databaseProvider, component.placesStorageProvider, component.placeCategoriesStorageProvider,
            component.scheduleDaoProvider, component.dataExportServiceProvider, component.registerClientManagerProvider, component.updatedDataBusProvider,
            component.updatedRootPlaceCategoryBusProvider, component.questionnaireNetworkServiceProvider).forEach { provider ->
            assertSame(provider.get(), provider.get())
        }
        // The places storage the graph hands out is the database's own DAO object, not a second
        // instance.
        assertSame(component.databaseProvider.get().placesDbStorage(), component.placesStorageProvider.get())
    }

    @Test
    fun preferenceReadsBackAndDispatchesItsBus() {
        val component = App.component
        val dispatched = CountDownLatch(1)
        // The subscription is made before the write, so the dispatch can't be missed. The latch
        // lets the test wait for a dispatch that may come on another thread.
        component.updatedRootPlaceCategoryBusProvider.get().publisher.subscribe { dispatched.countDown() }
        settings.rootPlaceId = 7
        assertEquals(7L, settings.rootPlaceId)
        assertTrue(dispatched.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun oldDatabasesAreDeletedOnceAfterAnUpgrade() {
        app.openOrCreateDatabase("festappdb_v2", 0, null).close()
        // This value differs from the one a start stores (the first test expects 104203000 after a
        // start), so the next onCreate treats the start as an upgrade.
        settings.lastUsedVersion = 104100000
        app.onCreate()
        assertFalse(app.getDatabasePath("festappdb_v2").exists())

        // The previous onCreate stored the current version again, so this start sees no upgrade
        // and must leave the recreated file in place.
        app.openOrCreateDatabase("festappdb_v2", 0, null).close()
        app.onCreate()
        assertTrue(app.getDatabasePath("festappdb_v2").exists())
    }

    @Test
    fun startsWithFlipperWhenNetworkDebuggingIsOn() {
        settings.isDebugNetworkLogEnabled = true
        app.onCreate()
        // The plugin from the graph must be the very object registered on the Flipper client under
        // the name "Network".
        assertSame(App.component.networkFlipperPluginProvider.get(),
            AndroidFlipperClient.getInstance(app).getPlugin<NetworkFlipperPlugin>("Network"))
    }

    @Test
    fun debugFlagsPlantAndUprootTheLogTrees() {
        settings.isDebugMainLogEnabled = true
        settings.isDebugLogNonFatals = true
        // Trees are reset and then planted again, so the count reflects only the current flags:
        // both flags on gives 2 trees, both off gives 0.
        app.resetLogTrees()
        app.plantCrashlyticsTree()
        assertEquals(2, Timber.treeCount())

        settings.isDebugMainLogEnabled = false
        settings.isDebugLogNonFatals = false
        app.resetLogTrees()
        app.plantCrashlyticsTree()
        assertEquals(0, Timber.treeCount())
    }
}
