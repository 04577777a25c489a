package io.evsavan.zalravio.application.data

import com.bumptech.glide.load.engine.CustomGlideDiskCache
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageCacheRepository @Inject constructor(
    private val appDatabase: AppDatabase,
    private val glideDiskCache: CustomGlideDiskCache,
    private val sharedPrefs: ISharedPrefWrapper
) : IImageCacheRepository {
    /**
     * Runs both passes over one camera snapshot so per-camera expiry and orphan removal agree on
     * which ids are known. Always returns true.
     */
    override suspend fun deleteObsoletePreviewsFromCache(): Boolean {
        val cameras = getCameras()
        deletePreviewsOfCurrentCameras(cameras)
        deletePreviewsOfUnknownCameras(cameras)

        return true
    }

    override suspend fun clearImagesCache() {
        glideDiskCache.clear()
        appDatabase.previewCacheKeyDao().clear()
    }

    private suspend fun deletePreviewsOfCurrentCameras(cameras: List<Camera>) {
        cameras.forEach {
            // Cutoff is now minus the archive length, e.g. 7 days gives now - 604800000 ms;
            // previews older than that are removed.
            val border = System.currentTimeMillis() -
                it.archiveLengthDays * 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
            val keysToDelete = appDatabase.previewCacheKeyDao().getByCameraIdOlderThan(it.id, border)
            removeFromCache(keysToDelete)
        }
    }

    /**
     * Keys whose camera id is absent from the current list, including cameras skipped for having
     * no archive length, are deleted.
     */
    private suspend fun deletePreviewsOfUnknownCameras(currentCameras: List<Camera>) {
        val unknownCameraKeys =
            appDatabase.previewCacheKeyDao().getForUnknownCameras(currentCameras.map { it.id })
        removeFromCache(unknownCameraKeys)
    }

    /**
     * Cameras with a null archive length are dropped. The local camera is added only when its id
     * is non-null and non-blank; otherwise the list ends with database cameras.
     */
    private suspend fun getCameras() = withContext(Dispatchers.IO) {
        buildList {
            addAll(
                appDatabase.cameraDao().getAll().mapNotNull { camera ->
                    Camera(
                        id = camera.id,
                        archiveLengthDays = camera.archiveLengthDays ?: return@mapNotNull null
                    )
                }
            )
            add(
                sharedPrefs.getLocalCameraId()
                    ?.takeIf { it.isNotBlank() }
                    ?.let { Camera(it, sharedPrefs.getLocalCameraArchiveLengthDays()) }
                    ?: return@buildList
            )
        }
    }

    /**
     * Files are deleted from the Glide disk cache before their database rows, so rows are never
     * gone while files remain.
     */
    private suspend fun removeFromCache(keys: List<PreviewCacheKey>) {
        keys.forEach {
            glideDiskCache.delete(it)
        }
        appDatabase.previewCacheKeyDao().delete(*keys.toTypedArray())
    }

    private data class Camera(val id: String, val archiveLengthDays: Int)
}
