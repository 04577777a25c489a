/*
 * Fetches one archive preview tile for a camera and hands it to the frames cache, skipping keys
 * that are already being loaded. invoke finds the tile group for the key's timestamp, marks every
 * frame key of that group as loading under the mutex, and fetches the preview from a URL built on
 * the camera's base archive URI. It caches the preview only when its content sizes match the frame
 * count, then clears the marks.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archivePreview

import android.net.Uri
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.hardware.IDeviceInfoManager
import io.evsavan.zalravio.cameras.domain.model.ArchivePreview
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetBaseArchiveUriBuilderUseCase
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.IFramesRepository
import io.evsavan.zalravio.timeline.domain.PreviewTileMath
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class RefreshArchivePreviewUseCase @Inject constructor(
    private val archiveRepository: ArchiveRepository,
    private val deviceInfoManager: IDeviceInfoManager,
    private val framesRepository: IFramesRepository,
    private val getBaseArchiveUriBuilderUseCase: GetBaseArchiveUriBuilderUseCase
) {
    /**
     * Formats in UTC, so the date path segment does not shift with the device time zone.
     */
    private val dateFormatter = SimpleDateFormat("yyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Guards every read and write of loadDatesList.
     */
    private val loadMutex: Mutex = Mutex()

    // Keys of frames whose preview tile is currently being loaded
    private val loadDatesList = mutableListOf<PreviewCacheKey>()

    suspend operator fun invoke(
        cameraId: String,
        cacheKey: PreviewCacheKey,
    ): Result<Unit> {

        // A key already marked by another call counts as success, even though this call caches
        // nothing.
        if (loadMutex.withLock { loadDatesList.contains(cacheKey) }) {
            return Result.success(Unit)
        }

        val date = Date(cacheKey.timeStamp)
        val tileGroup = PreviewTileMath.computeTileGroupIndex(
            date,
            cacheKey.interval
        )

        // Keys are made for every frame of the group, with the same interval and token, so a
        // request for any frame of a group already loading is skipped.
        val frameKeys = PreviewTileMath.getTileFrameDates(
            tileGroup.tileGroupDate,
            cacheKey.interval
        ).map {
            PreviewCacheKey(it.time, cacheKey.interval, cacheKey.token)
        }
        loadMutex.withLock {
            loadDatesList.addAll(frameKeys)
        }
        val preview = getArchivePreview(
            cameraId,
            date,
            tileGroup.tileGroupIndex,
            cacheKey.interval,
            deviceInfoManager.shouldEnableOptimizations()
        )
        // For a group of N frame keys, the preview must carry exactly N content sizes; a null
        // preview from a failed fetch also yields failure.
        val result = if (preview != null && preview.contentSizes?.size == frameKeys.size) {
            framesRepository.createCache(cacheKey, preview)
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException("ArchivePreview == $preview, preview content size is not correct"))
        }

        // Clears the marks so later requests for this group can load again.
        loadMutex.withLock {
            loadDatesList.removeAll(frameKeys)
        }
        return result
    }

    private suspend fun getArchivePreview(
        cameraId: String,
        atTime: Date,
        tileGroupIndex: Int,
        interval: TileInterval,
        isDownscaled: Boolean
    ): ArchivePreview? {
        val url = getArchivePreviewUrl(
            getBaseArchiveUriBuilderUseCase.invoke(cameraId),
            dateFormatter,
            tileGroupIndex,
            atTime,
            interval,
            isDownscaled
        )
        return try {
            archiveRepository.getArchivePreview(url, isDownscaled)
        } catch (e: Exception) {
            logE(cause = e)
            null
        }
    }

    private fun getArchivePreviewUrl(
        uriBuilder: Uri.Builder,
        dateFormatter: SimpleDateFormat,
        previewIndex: Int,
        atTime: Date,
        interval: TileInterval,
        isDownscaled: Boolean
    ): String {
        // Downscaled requests use the interval name with "-fsm" appended, giving a path such as
        // previews/date/interval-fsm/index.
        val typePath = if (isDownscaled) "${interval}-fsm" else interval.toString()
        return uriBuilder
            .appendPath("previews")
            .appendPath(dateFormatter.format(atTime))
            .appendPath(typePath)
            .appendPath(previewIndex.toString())
            .toString()
    }
}
