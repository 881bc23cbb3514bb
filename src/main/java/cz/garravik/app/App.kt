package cz.garravik.app

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.di.AppComponent
import app.di.AppModule
import c0.b.h
import c0.b.i
import c0.b.j
import c0.b.t_2
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.facebook.soloader.SoLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.Iconics
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.misc.LocationService
import app.export.DataExportService
import app.settings.PreferencesSource
import app.typeface.IconFontProvider
import cz.garravik.app.workers.QuestionnaireNotificationWorker
import cz.garravik.app.workers.UpdateDataWorker
import java.util.concurrent.TimeUnit
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

class App : Application(), Configuration.Provider {

    @Inject
    internal lateinit var settingsStorage: PreferencesSource

    @Inject
    internal lateinit var dataExportService: DataExportService

    @Inject
    internal lateinit var crashlytics: FirebaseCrashlytics

    @Inject
    internal lateinit var networkFlipperPlugin: NetworkFlipperPlugin

    fun initComponent() {
        val appModule = AppModule(this)

        component = AppComponent.builder()
                .appModule(appModule)
                .build()

        // Fills the @Inject fields. onCreate calls this first because every later step reads
        // settingsStorage.
        component.inject(this)
    }

    /** WorkManager initialises itself on first use with this configuration. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run here, before any class from a secondary dex file is loaded.
        if (BuildConfig.MULTIDEX_ENABLED) {
            MultiDex.install(this)
        }
    }

    fun setupFlipper() {
        if (settingsStorage.isDebugNetworkLogEnabled) {

            try {
                SoLoader.init(this, false)
            } catch (ex: IOException) {
                throw RuntimeException(ex)
            }

            // Flipper is started only in the main process and when not disabled through the environment
            val disabledValue = System.getenv("BUDDY_SONAR_DISABLED")
            // An unset or empty variable leaves Flipper enabled. parseBoolean gives true only for
            // "true" in any case, so a value such as "1" also leaves it enabled.
            val disabled = if (disabledValue != null && disabledValue.isNotEmpty()) {
                try {
                    java.lang.Boolean.parseBoolean(disabledValue)
                } catch (ex: NumberFormatException) {
                    false
                }
            } else {
                false
            }

            val isMainProcess = if (!disabled) {
                val myPid = android.os.Process.myPid()
                val runningProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                var processName: String? = null
                if (runningProcesses != null) {
                    for (info in runningProcesses) {
                        if (info.pid == myPid) {
                            processName = info.processName
                            break
                        }
                    }
                }
                // Other processes of the app have names that differ from the package name, e.g.
                // "<package>:service", so they skip the setup. A null process list leaves the name
                // null, which also counts as not the main process.
                packageName == processName
            } else {
                false
            }

            if (isMainProcess) {
                // The client is created once and shared; the network plugin shows the requests that
                // ApiClient's Flipper interceptor reports.
                val client = AndroidFlipperClient.getInstance(this)
                client.addPlugin(networkFlipperPlugin)
                client.start()
            }

        }
    }

    /**
     * Clears every planted tree, including CrashlyticsTree, so plantCrashlyticsTree has to run
     * again after any later call.
     */
    fun resetLogTrees(){
        Timber.uprootAll()

        if(settingsStorage.isDebugMainLogEnabled){
            Timber.plant(Timber.DebugTree())
        }
    }

    fun plantCrashlyticsTree() {
        if(settingsStorage.isDebugLogNonFatals){
            Timber.plant(CrashlyticsTree())
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Create Dagger component
        initComponent()

        /*
          Database migration code
         */
        try {
            // A stored code of -1 skips the deletion, so the old databases are dropped only when a
            // lower code was saved by an earlier run, e.g. 104100000 < 104203000.
            if (settingsStorage.lastUsedVersion != -1) {
                // 104203000 is the current version code
                if (104203000 > settingsStorage.lastUsedVersion) {
                    deleteDatabase("FESTAPPDB")
                    deleteDatabase("festappdb_v2")
                    deleteDatabase("festappdb_v3")
                }
            }

            // Stored after the check so the next launch compares equal and the databases are not
            // deleted again. If anything above throws, nothing is stored and the check runs again
            // on the next launch.
            settingsStorage.lastUsedVersion = 104203000
        } catch (ex: Throwable) {
            Timber.e(ex, "Error upgrading app")
        }

        /*
          Request a one-time data update in the background once a network connection is available
         */
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val request = OneTimeWorkRequest.Builder(UpdateDataWorker::class.java).setConstraints(constraints).build()

        // Enqueued on every launch. The worker runs once, when a network connection is present.
        WorkManager.getInstance(applicationContext)
                .enqueue(request)
        // The questionnaire reminder, shown later while the questionnaire is not visited; one pending at a time.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("questionnaire_reminder", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(QuestionnaireNotificationWorker::class.java).setInitialDelay(1, TimeUnit.HOURS).build())

        /*
          Start location tracking service (if enabled)
         */
        if(settingsStorage.myLocationEnabled){
            try {
                // Android 8+ throws IllegalStateException when a service is started while the app
                // is in the background. It is logged, and tracking simply does not start.
                startService(Intent(this, LocationService::class.java))
            }
            catch (ex: IllegalStateException){
                Timber.e(ex, "Unable to start location service")
            }
        }

        // Configure logging
        resetLogTrees()

        // Configure Crashlytics
        crashlytics.setCrashlyticsCollectionEnabled(true)

        // Setup debug tools
        setupFlipper()

        // plant Crashlytics tree
        plantCrashlyticsTree()

        // Install custom exception handler for crashed threads
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler has to be read before it is replaced, because CrashHandler is given
        // it.
        val customHandler = CrashHandler(defaultHandler)
        Thread.setDefaultUncaughtExceptionHandler(customHandler)

        // Configure Calligraphy font style framework
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Dederon-Light.otf")
                                .build()))
                .build())

        // Create channels in notification manager (Android 8+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel_update_data = NotificationChannel(
                    "update_data",
                    "Akualizování dat",
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            channel_update_data.description = "Zobrazení upozornění při stažení nových dat"
            val mChannel_article = NotificationChannel(
                    "articles_important",
                    "Aktuality",
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel_article.description = "Upozornění na důležité aktuality"

            val notificationManager = getSystemService(NotificationManager::class.java)
            // Creating a channel that already exists does not add a second one, so this is safe to
            // run on every launch.
            notificationManager!!.createNotificationChannel(channel_update_data)
            notificationManager.createNotificationChannel(mChannel_article)
        }

        // initialize the static state of the c0.b classes
        t_2.a
        h()
        i()
        j()

        // register icon fonts
        Iconics.init(this)
        Iconics.registerFont(MaterialDesignIconic())
        // Registered under its prefix "gma", which icon names must start with for this font to
        // resolve them.
        Iconics.registerFont(IconFontProvider())
    }

    override fun onTrimMemory(level: Int) {
        Timber.d("onTrimMemory()")
        super.onTrimMemory(level)

        // release memory held by SQLite when the system runs low on memory
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            val bytesReleased = SQLiteDatabase.releaseMemory()
            Timber.d("released $bytesReleased bytes of memory")
        }
    }

    inner class CrashlyticsTree : Timber.Tree() {

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

            // A plain message is sent only at ERROR priority. A throwable is always recorded,
            // whatever the priority.
            if (t == null) {
                if (priority == Log.ERROR) {
                    crashlytics.log(message)
                }
            } else {
                crashlytics.recordException(t)
            }
        }
    }

    companion object {

        /*
          Instance of app component, refer to injectable classes from here
         */
        lateinit var component: AppComponent
            /**
             * Assigned only in initComponent, so reading it before onCreate has run throws.
             */
            private set

        /** The graph, for the screens that build their presenters from it. */
        fun initComponent(): AppComponent = component
    }
}
