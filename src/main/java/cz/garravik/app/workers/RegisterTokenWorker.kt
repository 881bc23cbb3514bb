/*
 * Background work that registers the device through RegisterClientManager on the IO dispatcher.
 * The manager is fetched from App.component when the work runs. A Success result maps to
 * WorkManager success, and any other result maps to failure.
 */
package cz.garravik.app.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.AppComponent
import app.result.Success
import app.managers.registerclient.RegisterClientManager
import cz.garravik.app.App
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegisterTokenWorker(
    context : Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    @Inject
    lateinit var registerClient: RegisterClientManager

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val appComponent = App.component
        registerClient = appComponent.registerClientManagerProvider.get()

        if (Timber.treeCount() > 0) Timber.d("Register client worker")
        val result = registerClient.registerDevice()
        if(result is Success) Result.success() else Result.failure()
    }
}
