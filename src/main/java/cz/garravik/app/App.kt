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
import c0.b.h
import c0.b.i
import c0.b.j
import c0.b.t_2
import com.facebook.flipper.android.EventBase
import com.facebook.flipper.android.FlipperClientImpl
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic
import cz.garravik.app.misc.LocationService
import app.export.DataExportService
import app.settings2.PreferencesSource
import app.typeface.IconFontProvider
import cz.garravik.app.workers.UpdateDataWorker
import e.f.a.c.c.e_2
import e.f.c.l
import e.g.c.h.d
import e.g.c.h.e.k.h0
import e.g.c.h.e.k.n
import e.g.c.h.e.k.n0
import e.g.c.h.e.k.u_2
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import q.d0.m
import q.d0.v.k

class App : Application() {

    @Inject
    internal lateinit var settingsStorage: PreferencesSource

    @Inject
    internal lateinit var repository: DataExportService

    @Inject
    internal lateinit var crashlytics: d

    @Inject
    internal lateinit var analytics: e_2

    fun initComponent() {
        val appModule = AppModule(this)

        component = DaggerAppComponent.builder()
                .appModule(appModule)
                .build()

        // Fills the @Inject fields. onCreate calls this first because every later step reads
        // settingsStorage.
        component.inject(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run here, before any class from a secondary dex file is loaded.
        if (BuildConfig.MULTIDEX_ENABLED) {
            MultiDex.install(this)
        }
    }

    fun setupFlipper() {
        if (settingsStorage!!.isFlipperEnabled) {

            try {
                l.b(this, 0)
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
                // Locking on the class and testing the flag that is set only after init keeps the
                // client from being initialised twice.
                val client = synchronized(e.f.a.a.a::class.java) {
                    if (!e.f.a.a.a.a) {
                        for (permission in e.f.a.a.a.d) {
                            if (q.h.c.a.a(this, permission) == -1) {
                                Log.e("Flipper", String.format("App needs permission \"%s\" to work with Flipper.", permission))
                            }
                        }

                        val eventBaseThread = e.f.a.a.c("FlipperEventBaseThread")
                        e.f.a.a.a.b = eventBaseThread
                        eventBaseThread.start()

                        val connectionThread = e.f.a.a.c("FlipperConnectionThread")
                        e.f.a.a.a.c = connectionThread
                        connectionThread.start()

                        val context: Context = applicationContext ?: this

                        // wait until both threads have created their event bases
                        val eventThread = e.f.a.a.a.b
                        var eventBase: EventBase? = null
                        // Waits until the thread publishes its event base. The loop re-checks
                        // after every wake-up, and an interrupt is ignored so the wait carries on.
                        synchronized(eventThread) {
                            while (true) {
                                eventBase = eventThread.e
                                if (eventBase != null) {
                                    break
                                }
                                try {
                                    (eventThread as java.lang.Object).wait()
                                } catch (ex: InterruptedException) {
                                }
                            }
                        }

                        val connThread = e.f.a.a.a.c
                        var connectionBase: EventBase? = null
                        synchronized(connThread) {
                            while (true) {
                                connectionBase = connThread.e
                                if (connectionBase != null) {
                                    break
                                }
                                try {
                                    (connThread as java.lang.Object).wait()
                                } catch (ex: InterruptedException) {
                                }
                            }
                        }

                        FlipperClientImpl.init(
                                eventBase,
                                connectionBase,
                                e.f.a.a.b.a(e.f.a.a.b.b(), 0, 8089),
                                e.f.a.a.b.a(e.f.a.a.b.b(), 1, 8088),
                                e.f.a.a.a.b(context),
                                "Android",
                                e.f.a.a.a.a(),
                                Build.SERIAL,
                                context.applicationInfo.loadLabel(context.packageManager).toString(),
                                context.packageName,
                                filesDir.absolutePath
                        )
                        e.f.a.a.a.a = true
                    }
                    FlipperClientImpl.getInstance()
                }

                client.a(e.f.a.c.b.b(this))

                // the remaining setup always ends with a null reference
                throw NullPointerException()
            }

        }
    }

    /**
     * Clears every planted tree, including CrashlyticsTree, so plantCrashlyticsTree has to run
     * again after any later call.
     */
    fun resetLogTrees(){
        val forest = d0.a.a.b
        synchronized(forest) {
            forest.clear()
            d0.a.a.c = d0.a.a.a_4
        }

        if(settingsStorage!!.isLoggingEnabled){
            d0.a.a.a(d0.a.a.b())
        }
    }

    fun plantCrashlyticsTree() {
        if(settingsStorage!!.isCrashReportingEnabled){
            d0.a.a.a(CrashlyticsTree())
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
            if (settingsStorage!!.lastVersionCode != -1) {
                // 104203000 is the current version code
                if (104203000 > settingsStorage!!.lastVersionCode) {
                    deleteDatabase("FESTAPPDB")
                    deleteDatabase("festappdb_v2")
                    deleteDatabase("festappdb_v3")
                }
            }

            // Stored after the check so the next launch compares equal and the databases are not
            // deleted again. If anything above throws, nothing is stored and the check runs again
            // on the next launch.
            settingsStorage!!.lastVersionCode = 104203000
        } catch (ex: Throwable) {
            if (d0.a.a.b() > 0) {
                d0.a.a.d.e(ex, "Error upgrading app")
            }
        }

        /*
          Request a one-time data update in the background once a network connection is available
         */
        val constraintsBuilder = q.d0.c.a()
        constraintsBuilder.a = q.d0.l.CONNECTED
        val c = q.d0.c(constraintsBuilder)

        val requestBuilder = m.a(UpdateDataWorker::class.java)
        requestBuilder.b.j = c
        val request = requestBuilder.a()

        // Enqueued on every launch. The worker runs once, when a network connection is present.
        k.c(applicationContext)
                .a(request)

        /*
          Start location tracking service (if enabled)
         */
        if(settingsStorage!!.isLocationTrackingEnabled){
            try {
                // Android 8+ throws IllegalStateException when a service is started while the app
                // is in the background. It is logged, and tracking simply does not start.
                startService(Intent(this, LocationService::class.java))
            }
            catch (ex: IllegalStateException){
                if (d0.a.a.b() > 0) {
                    d0.a.a.d.e(ex, "Unable to start location service")
                }
            }
        }

        // Configure logging
        resetLogTrees()

        // Configure Crashlytics
        val dataCollection: n0 = d.a().a.c
        dataCollection.f = true
        dataCollection.e_3 = true
        // commit() writes synchronously, so the flag is stored before the code below runs.
        dataCollection.d.edit().putBoolean("firebase_crashlytics_collection_enabled", true).commit()
        // Guarded by the flag, so the call inside runs at most once.
        synchronized(dataCollection.a) {
            if (!dataCollection.c) {
                dataCollection.b_3.b(null)
                dataCollection.c = true
            }
        }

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
        val viewPumpBuilder = u.a.a.a.e_2.a()
        viewPumpBuilder.a.add(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Dederon-Light.otf")
                        .build()))
        // Built after the interceptor is added. Interceptors added to the builder afterwards are
        // not part of the stored instance.
        u.a.a.a.e_2.e = viewPumpBuilder.a()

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
        val iconicFont = MaterialDesignIconic()
        e.i.b.a.b(iconicFont)
        e.i.b.a.c.put(iconicFont.mappingPrefix, iconicFont)
        val customFont = IconFontProvider()
        e.i.b.a.b(customFont)
        // The key is the prefix that icon names must start with for this font to resolve them.
        e.i.b.a.c.put("gma", customFont)
    }

    override fun onTrimMemory(level: Int) {
        if (d0.a.a.b() > 0) {
            d0.a.a.d.n(null, "onTrimMemory()")
        }
        super.onTrimMemory(level)

        // release memory held by SQLite when the system runs low on memory
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            val bytesReleased = SQLiteDatabase.releaseMemory()
            if (d0.a.a.b() > 0) {
                d0.a.a.d.b(null, "released $bytesReleased bytes of memory")
            }
        }
    }

    inner class CrashlyticsTree : d0.a.a.b() {

        override fun k(priority: Int, tag: String?, message: String, t: Throwable?) {

            // A plain message is sent only at ERROR priority. A throwable is always recorded,
            // whatever the priority.
            if (t == null) {
                if (priority == Log.ERROR) {
                    val core: h0 = crashlytics.a
                    val elapsed = System.currentTimeMillis() - core.d
                    val controller: u_2 = core.g
                    controller.f.b(e.g.c.h.e.k.m(controller, elapsed, message))
                }
            } else {
                val controller: u_2 = crashlytics.a.g
                val thread = Thread.currentThread()
                val date = Date()
                val worker = controller.f
                val job = n(controller, date, t, thread)
                worker.b(e.g.c.h.e.k.i(worker, job))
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
    }
}
