/*
 * Background work that refreshes app data from the API on the IO dispatcher. It gets an
 * UpdateDataManager from App.component.createDependencies() and sets loading while
 * updateDataFromApiSuspend runs, then cancels the manager and clears the flag. Success yields
 * success; any other result or an exception yields failure, logged when a Timber tree is planted.
 */
package cz.garravik.app.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.AppComponent
import app.result.Success
import app.update.UpdateDataManager
import cz.garravik.app.App
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateDataWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    @Inject
    lateinit var updateDataManager: UpdateDataManager

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val appComponent = App.component
        updateDataManager = appComponent.createDependencies()

        try {
            updateDataManager.loading = true
            val result = updateDataManager.updateDataFromApiSuspend()
            // This is the kotlinx.coroutines cancel, so the manager is cancelled as a coroutine
            // scope once the result is in hand.
            updateDataManager.cancel()
            updateDataManager.loading = false

            if (result is Success) Result.success()
            else Result.failure()

        } catch (e: Exception) {
            if (Timber.treeCount() > 0) Timber.e(e, "Can't update data")
            Result.failure()
        }
    }
}
