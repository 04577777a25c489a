/*
 * A Hilt-injected WorkManager job that asks the image cache repository to delete obsolete previews
 * and logs the outcome.
 */
package io.evsavan.zalravio.application.utils.glide

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository

@HiltWorker
class ImageCacheCleaningWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val imageCacheRepository: IImageCacheRepository
) : CoroutineWorker(context, workerParams) {

    companion object { const val KEY = "image_cache_cleaning" }

    override suspend fun doWork(): Result {
        val deleteObsoletePreviewsFromCache = imageCacheRepository.deleteObsoletePreviewsFromCache()
        // A false result becomes failure, not retry, so WorkManager ends this run without
        // rescheduling it.
        val result = if (deleteObsoletePreviewsFromCache) Result.success() else Result.failure()
        logD("ImageCacheCleaningWorker", "Cache cleaning result: $result")
        return result
    }
}
