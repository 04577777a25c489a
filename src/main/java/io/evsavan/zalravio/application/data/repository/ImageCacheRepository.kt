/*
 * Prunes cached timeline preview images from the Glide disk cache together with their key rows in
 * the local database. The obsolete-preview cleanup first builds a camera list from the database
 * plus the phone's own camera stored in shared preferences. It then removes previews older than
 * each camera's archive window, followed by previews whose camera is not in that list.
 * clearImagesCache wipes both stores wholesale.
 */
package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageCacheRepository @Inject constructor(
    private val appDatabase: AppDatabase,
    private val glideDiskCache: CustomGlideDiskCache,
    private val sharedPrefs: ISharedPrefWrapper,
) : IImageCacheRepository {

    override suspend fun deleteObsoletePreviewsFromCache(): Boolean {
        val cameras = getCameras()
        deletePreviewsOfCurrentCameras(cameras)
        deletePreviewsOfUnknownCameras(cameras)
        // The result is always true; any failure surfaces as a thrown exception instead.
        return true
    }

    override suspend fun clearImagesCache() {
        glideDiskCache.clear()
        appDatabase.previewCacheKeyDao().clear()
    }

    private suspend fun deletePreviewsOfCurrentCameras(cameras: List<Camera>) {
        cameras.forEach { camera ->
            val lastTimestampToKeep = System.currentTimeMillis() -
                    camera.archiveLengthDays * 1.days.inWholeMilliseconds
            val expiredPreviews = appDatabase.previewCacheKeyDao()
                .getByCameraIdOlderThan(camera.id, lastTimestampToKeep)
            removeFromCache(expiredPreviews)
        }
    }

    private suspend fun deletePreviewsOfUnknownCameras(currentCameras: List<Camera>) {
        val deletedPreviews = appDatabase
            .previewCacheKeyDao()
            .getForUnknownCameras(currentCameras.map { it.id })
        removeFromCache(deletedPreviews)
    }

    /** The phone's own camera (local camera), when its id is stored, is kept as well. */
    private suspend fun getCameras(): List<Camera> = withContext(Dispatchers.IO) {
        appDatabase.cameraDao().getAll().mapNotNull {
            // Cameras without an archive length are left out of the list, so their previews are
            // treated as unknown and deleted.
            val days = it.archiveLengthDays ?: return@mapNotNull null
            Camera(
                id = it.id,
                archiveLengthDays = days,
            )
        } + listOfNotNull(
            sharedPrefs.getLocalCameraId()
                ?.takeIf { it.isNotBlank() }
                ?.let { Camera(it, sharedPrefs.getLocalCameraArchiveLengthDays()) }
        )
    }

    private suspend fun removeFromCache(keys: List<PreviewCacheKey>) {
        // Image files are deleted before their key rows, so if a file deletion throws, the rows
        // stay in the database.
        keys.forEach { key -> glideDiskCache.delete(key) }
        appDatabase.previewCacheKeyDao().delete(keys)
    }

    private data class Camera(
        val id: String,
        val archiveLengthDays: Int,
    )
}
