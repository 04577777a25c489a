/*
 * Schedules and cancels recurring WorkManager jobs: ImageCacheCleaningWorker every four hours and
 * FetchRemoteConfigCleaningWorker every seven days. Each job is enqueued as unique periodic work
 * under a fixed name, and that name is what links the enqueue and cancel calls.
 */
package io.evsavan.zalravio.application.data.repository

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.domain.repository.WorkersRepository
import io.evsavan.zalravio.application.utils.glide.ImageCacheCleaningWorker
import io.evsavan.zalravio.application.utils.remoteconfig.FetchRemoteConfigCleaningWorker
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

class WorkersRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : WorkersRepository {

    /**
     * These are the unique work names. If one is changed, WorkManager treats the job as new and
     * leaves any job under the old name scheduled.
     */
    companion object {
        private const val IMAGE_CACHE_CLEANING_KEY = "image_cache_cleaning"
        private const val REMOTE_CONFIG_CLEANING_KEY = "remote_config_cleaning_key"
    }

    override fun enqueueImageCacheCleaningWork() {
        // Four hours, converted to java.time.Duration as PeriodicWorkRequestBuilder expects. This
        // is well above WorkManager's 15-minute minimum repeat interval.
        val duration = 4.toDuration(DurationUnit.HOURS).toJavaDuration()

        val workRequest = PeriodicWorkRequestBuilder<ImageCacheCleaningWorker>(duration).build()

        // KEEP leaves an already scheduled job under this name untouched, so repeated calls
        // neither reset its timer nor add a second copy.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                uniqueWorkName = IMAGE_CACHE_CLEANING_KEY,
                existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP,
                request = workRequest
            )
    }

    /**
     * Cancels only the image-cache job, by its unique name. The remote-config job stays scheduled.
     */
    override fun cancelImageCacheCleaningWorker() {
        WorkManager.getInstance(context).cancelUniqueWork(IMAGE_CACHE_CLEANING_KEY)
    }

    override fun enqueueRemoteConfigCleaningWork() {
        val duration = 7.toDuration(DurationUnit.DAYS).toJavaDuration()

        val workRequest = PeriodicWorkRequestBuilder<FetchRemoteConfigCleaningWorker>(duration).build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            uniqueWorkName = REMOTE_CONFIG_CLEANING_KEY,
            existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP,
            request = workRequest
        )
    }
}
