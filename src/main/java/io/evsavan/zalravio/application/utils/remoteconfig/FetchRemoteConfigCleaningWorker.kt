/*
 * Runs as a coroutine WorkManager job that calls the injected remote-config activation use case
 * with true and turns its Boolean result into success or failure. The context and parameters come
 * through assisted injection, and the use case comes from the dependency graph.
 */
package io.evsavan.zalravio.application.utils.remoteconfig

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.evsavan.common.log.logD
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase

class FetchRemoteConfigCleaningWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val activateRemoteConfigUseCase: ActivateRemoteConfigUseCase
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val isSuccessful = activateRemoteConfigUseCase.execute(true)
        logD("FetchRemoteConfigCleaningWorker", "Remote config cleaning result: $isSuccessful")
        // A false result gives failure rather than retry, so WorkManager will not rerun this work
        // on its own.
        return if (isSuccessful) Result.success() else Result.failure()
    }

    companion object {
        const val KEY = "remote_config_cleaning_key"
    }
}
